/*
 * Shows one home tab's web page in a WebView and links the page to app features. setTab stores the
 * tab, adds a scheme to its URL if needed, installs the clients and registers for events. The
 * first setVisible(true) then loads the URL with device headers and cookies, and each later one
 * reloads. TabChromeClient records load progress, and notifyPageReady reports to HomeStateManager
 * only once the tab is visible and progress is 100. TabWebViewClient takes over dial, login,
 * payment-contract and navigation-scheme URLs, and payment outcomes go back to the page through a
 * JavaScript call.
 */
package cn.com.calvelor.www.ui.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.model.TabBean;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.http.response.PayContractResponse;
import cn.com.calvelor.www.ui.event.AccountChangeListener;
import cn.com.calvelor.www.ui.event.AccountChangeEvent;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.account.event.AccountCloseEvent;
import cn.com.calvelor.www.ui.account.event.AccountCloseListener;
import cn.com.calvelor.www.ui.common.PayContractRequester;
import cn.com.calvelor.www.ui.common.PayCallBackListener;
import cn.com.calvelor.www.ui.common.fragments.WebViewFragment;
import cn.com.calvelor.www.ui.common.navigation.SchemeNavigator;
import cn.com.calvelor.www.ui.home.HomeStateManager;
import cn.com.calvelor.www.ui.home.TabType;
import cn.com.calvelor.www.ui.home.MapMode;
import cn.com.calvelor.www.util.DeviceUtils;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.ManifestUtil;
import cn.com.calvelor.www.util.SystemUtil;
import cn.com.calvelor.www.util.ToastUtil;

import com.baidu.location.BDLocation;

import com.halo.baidu.BaiduLocationHelper;

import normenex.payment.model.PayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class TabWebView extends BaseTabView implements AccountChangeListener, AccountCloseListener {

    private Context hostContext;
    private String url;
    private TabBean tabBean;
    /**
     * Set by setVisible; notifyPageReady reports nothing while this is false.
     */
    private boolean visible;
    /**
     * Latest value from onProgressChanged, from 0 to 100; 100 means the current load has finished.
     */
    private int progress;
    /**
     * Stays true until the tab first becomes visible, which picks between loadInitialUrl and
     * reload.
     */
    private boolean firstLoad = true;
    private View rootView;

    /**
     * Assigned by TabWebView_ViewBinding from the inflated layout, and set back to null by its
     * unbind.
     */
    @BindView(R.id.main_content_webview)
    WebView mWebView;

    public TabWebView(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_main_tab_webview;
    }

    @Override
    protected void initInject() {
    }

    @Override
    public TabType getTabType() {
        return TabType.TAB_WEB;
    }

    @Override
    public void setTab(TabBean tabBean) {
        // A null tab or an empty URL is ignored, so the previous tab, URL and WebView setup stay
        // as they were.
        if (tabBean == null || TextUtils.isEmpty(tabBean.getUrl()))
            return;
        this.tabBean = tabBean;
        url = normalizeUrl(this.tabBean.getUrl());
        // Runs on each accepted call, so each call installs new clients and calls
        // EventBusUtil.register again.
        configureWebView();
    }

    @Override
    public TabBean getTab() {
        return tabBean;
    }

    @Override
    public MapMode getViewType() {
        return MapMode.WEB;
    }

    /**
     * Hiding the tab only clears the flag; loading happens only on the change to visible.
     */
    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (this.visible) {
            if (firstLoad) {
                firstLoad = false;
                loadInitialUrl();
            } else {
                mWebView.reload();
            }
            // Fires here only if progress is already 100; otherwise TabChromeClient fires it when
            // the load reaches 100.
            notifyPageReady();

        }
    }

    @Override
    public void notifyPageReady() {
        // Both checks are needed: a page that finishes loading while its tab is hidden is reported
        // later, when setVisible(true) calls this.
        if (visible && progress == 100) {
            HomeStateManager.getInstance().onTabPageReady(mContext, mTabPosition, mTabTag);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the EventBusUtil.register call made in configureWebView.
        EventBusUtil.unregister(this);
    }

    @Override
    public void onCreate() {
    }


    /**
     * 标准化url
     */
    private String normalizeUrl(String url) {
        String urlHead = url.substring(0, 4);
        if (!"http".equals(urlHead.toLowerCase()) && !url.contains("://")) {
            url = "http://" + url;
        }
        return url;

    }

    /**
     * Needs getActivity() to return an activity, because the geolocation database path comes from
     * its application context.
     */
    private void configureWebView() {
        mWebView.setWebChromeClient(new TabChromeClient());
        mWebView.setWebViewClient(new TabWebViewClient());
        EventBusUtil.register(this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // LOAD_NO_CACHE sends every load to the network, so a reload always gets fresh content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends "appName/versionCode" to the default user agent, so the page can tell that it
        // runs inside this app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " +
                ManifestUtil.getInstance().getAppName() + "/" + SystemUtil.getVersionCode(mContext));
        webSettings.setAllowFileAccess(true);

        webSettings.setAppCacheEnabled(true);
        // enable DOM storage API
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setGeolocationEnabled(true);
        // getDir creates the private "GeolocationDB" directory if it does not exist, and WebView
        // keeps geolocation permissions there.
        String database = getActivity().getApplicationContext().getDir("GeolocationDB", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(database);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
    }

    @Override
    public void onCookieEvent(AccountChangeEvent event) {
        // Only a non-null account triggers the sync, so the reloaded page gets the new
        // Authorization cookie.
        if (event.getAccount() != null) {
            syncCookies(getActivity(), url);
            mWebView.reload();
        }
    }

    private void loadInitialUrl() {

        // Returns without loading if the tab has no URL or the view has no activity yet.
        if (TextUtils.isEmpty(url) || getActivity() == null) return;

        // Cookies are written before loadUrl so that the first request already carries them.
        syncCookies(getActivity(), url);

        Point point = DeviceUtils.getScreenSize(getActivity());
        Map<String, String> headers = new HashMap<>();
        // Each header name comes from a ManifestUtil getter and each value from the device or the
        // app.
        headers.put(ManifestUtil.getInstance().getPlatform(), "Android");
        headers.put(ManifestUtil.getInstance().getIMEI(), DeviceUtils.getImei(getActivity()));
        headers.put(ManifestUtil.getInstance().getVersion(), String.valueOf(SystemUtil.getVersionCode(getActivity())));
        headers.put(ManifestUtil.getInstance().getRegion(), DeviceUtils.getCountry(getActivity()));
        headers.put(ManifestUtil.getInstance().getOsVersion(), DeviceUtils.getOsVersion());
        headers.put(ManifestUtil.getInstance().getOS(), "Android");
        headers.put(ManifestUtil.getInstance().getDevice(), DeviceUtils.getModel());
        headers.put(ManifestUtil.getInstance().getLanguage(), DeviceUtils.getLanguage(getActivity()));
        // For a 1080 by 1920 screen this gives "1080X1920".
        headers.put(ManifestUtil.getInstance().getScreen(), point.x + "X" + point.y);
        // This header value is "appName-Release/versionCode", which differs from the user agent
        // set in configureWebView.
        headers.put("User-Agent", ManifestUtil.getInstance().getAppName() + "-Release"
                + "/" + String.valueOf(SystemUtil.getVersionCode(getActivity())));
        headers.put("Content-Type", "application/json");
        PreferencesHelper helper = new PreferencesHelper(BaseApplication.getInstance());
        String accountSid = helper.getStringValue("account_sid");
        // The header is added only when an account_sid is stored, as "Bearer " followed by the
        // sid.
        if (accountSid != null)
            headers.put("Authorization", "Bearer" + " " + accountSid);
        mWebView.loadUrl(url, headers);
    }

    /**
     * Clears every cookie first, then writes the Authorization cookie and the last known latitude
     * and longitude for the host of webUrl, and finally persists them. Below API 21 it uses
     * CookieSyncManager, which must be created before use; from API 21 it uses removeAllCookies
     * and flush.
     */
    public static void syncCookies(Context context, String webUrl) {
        if (Build.VERSION.SDK_INT < 21) CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT < 21) cookieManager.removeAllCookie();
        else {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean aBoolean) {
                }
            });
        }
        // Stays empty if decoding throws, and the cookies are then set for an empty domain.
        String domain = "";
        try {
            // The URL is decoded before parsing, so a percent-encoded URL still gives its host.
            Uri uri = Uri.parse(URLDecoder.decode(webUrl, "utf-8"));
            domain = uri.getHost();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // webView附带Cookie
        String accountSid = new PreferencesHelper(BaseApplication.getInstance()).getStringValue("account_sid");
        if (accountSid != null)
            cookieManager.setCookie(domain, "Authorization" + "=" + accountSid);

        // 经纬度附加到Cookie中
        if (BaiduLocationHelper.getInstance().getLastLocation() != null) {
            BDLocation bdLocation = BaiduLocationHelper.getInstance().getLastLocation();
            String lat = "lat=" + bdLocation.getLatitude();
            String lng = "lng=" + bdLocation.getLongitude();
            cookieManager.setCookie(domain, lat);
            cookieManager.setCookie(domain, lng);
        }

        // Persists the cookies so that the WebView's next request sends them.
        if (Build.VERSION.SDK_INT < 21) CookieSyncManager.getInstance().sync();
        else CookieManager.getInstance().flush();
    }

    @Override
    public void onCloseEvent(AccountCloseEvent event) {

    }

    /**
     * Stores each progress value; at 100 it calls notifyPageReady, which still checks that the tab
     * is visible.
     */
    private class TabChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress = newProgress;
            if (progress == 100) {
                notifyPageReady();
            }
        }


    }

    /**
     * Passes the query parameters of the intercepted URL to PayContractRequester; each outcome
     * calls the page's appPayCallbak with 1 for success or 0 for failure.
     */
    private void handlePayUrl(String url) {
        Map<String, String> params = SystemUtil.getUrlParams(url);

        PayContractRequester mPayContractRequester = new PayContractRequester();
        mPayContractRequester.requestPayContract(getActivity(), new PayCallBackListener() {
            @Override
            public void onContractLoaded(PayContractResponse contractResponse) {
                super.onContractLoaded(contractResponse);
            }

            @Override
            public void onContractResult(boolean success, String startTime, String endTime) {
                super.onContractResult(success, startTime, endTime);
                // The contract result reports success as a boolean, while onPayResult below treats
                // only code 0 as success.
                if (success)
                    mWebView.loadUrl("javascript:appPayCallbak(1)");
                else
                    mWebView.loadUrl("javascript:appPayCallbak(0)");
            }

            @Override
            public void onPayResult(int code, PayResult result, String message) {
                super.onPayResult(code, result, message);
                if (code == 0)
                    mWebView.loadUrl("javascript:appPayCallbak(1)");
                else
                    mWebView.loadUrl("javascript:appPayCallbak(0)");
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // Any error reports 0 to the page.
                mWebView.loadUrl("javascript:appPayCallbak(0)");
            }
        }, params);
    }

    private class TabWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The first prefix that matches wins; a handled URL returns true so the WebView does
            // not load it.
            if (url.startsWith("tel:")) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                mContext.startActivity(intent);
            } else if (url.startsWith(WebViewFragment.loginUrl)) {
                AccountActivity.startLogin(getActivity(), false);
            } else if (url.startsWith(WebViewFragment.payContractUrl)) {
                handlePayUrl(url);
            } else if (url.startsWith(UrlConstants.NAVIGATION_SCHEME_PREFIX)) {
                // For navigation-scheme URLs the result of SchemeNavigator decides whether the
                // WebView skips the load.
                return SchemeNavigator.navigate(mContext, url);
            } else
                return super.shouldOverrideUrlLoading(view, url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Shows the error description in a toast for each failed load.
            ToastUtil.shortShow(description);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The page title becomes the activity title only when it is not empty.
            if (!TextUtils.isEmpty(view.getTitle())) {
                getActivity().setTitle(view.getTitle());
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load on every SSL error, so a page with a certificate error does not
            // show.
            handler.cancel();
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            // Declines every client certificate request.
            request.cancel();
        }
    }
}
