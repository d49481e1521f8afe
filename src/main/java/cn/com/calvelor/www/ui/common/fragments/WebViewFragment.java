/*
 * Hosts a WebView that opens a page with app and device headers, plus cookies holding the stored
 * account id and the last known location. Page links are intercepted for dialing, the app login
 * screen, pay-contract requests and other app-scheme URLs. A payment result is reported back to
 * the page by running a JavaScript function. loadPage runs from both initEventAndData and loadUrl
 * and returns early until a URL and an activity exist. An account event re-syncs the cookies and
 * reloads the current page.
 */
package cn.com.calvelor.www.ui.common.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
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
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.http.response.PayContractResponse;
import cn.com.calvelor.www.ui.event.AccountChangeListener;
import cn.com.calvelor.www.ui.event.AccountChangeEvent;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.common.PayContractRequester;
import cn.com.calvelor.www.ui.common.PayCallBackListener;
import cn.com.calvelor.www.ui.common.scheme.UrlSchemeHandler;
import cn.com.calvelor.www.util.DeviceUtils;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.ManifestUtil;
import cn.com.calvelor.www.util.SystemUtil;
import cn.com.calvelor.www.util.ToastUtil;

import com.baidu.location.BDLocation;
import com.halo.baidu.BaiduLocationHelper;

import normenex.payment.model.PayStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends BaseFragment implements AccountChangeListener {
    @BindView(R.id.webpage)
    WebView mWebView;
    String currentUrl;


    @Override
    protected void initInject() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initEventAndData() {
        // ADJUST_RESIZE shrinks the window for the soft keyboard so page inputs stay visible, and
        // STATE_HIDDEN keeps the keyboard closed when the page opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mWebView.setWebChromeClient(new WebChromeHandler());
        mWebView.setWebViewClient(new WebPageClient());
        // Paired with the unregister in onDestroy.
        EventBusUtil.register(this);

        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends a space, the app name, a slash and the version code to WebView's default agent.
        // For example, a version code of 42 adds " <appName>/42".
        settings.setUserAgentString(settings.getUserAgentString() + " " + ManifestUtil.getInstance().getAppName() + "/" + SystemUtil.getVersionCode(mContext));

        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);// 是否使用缓存

        settings.setDomStorageEnabled(true);// DOM Storage

        settings.setDatabaseEnabled(true);// 开启 database storage API 功能
        settings.setJavaScriptEnabled(true);// 使用js
        settings.setGeolocationEnabled(true);// 开启 Geolocation 定位
        // Geolocation permissions are stored in an app-private directory named GeolocationDB.
        settings.setGeolocationDatabasePath(getActivity().getApplicationContext().getDir("GeolocationDB", Context.MODE_PRIVATE).getPath());

        if (Build.VERSION.SDK_INT >= 21)
        {
        }

        loadPage();
    }

    /**
     * Both share the general navigation prefix, so shouldOverrideUrlLoading must test them before
     * that prefix.
     */
    public static final String loginUrl = UrlConstants.NAVIGATION_SCHEME_PREFIX + "login";
    public static final String payContractUrl = UrlConstants.NAVIGATION_SCHEME_PREFIX + "pay_contract";

    /**
     * Replaces the WebView cookie store's contents with the account and location cookies for the
     * URL's host, then writes them through. Versions before Lollipop need CookieSyncManager
     * created first and synced at the end; newer ones use flush.
     */
    public static void syncCookies(final Context context, String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // The host comes from the percent-decoded URL. It stays an empty string if decoding
        // throws, and a URL with no scheme gives a null host, which is why loadUrl adds one.
        String domain = "";
        try {
            domain = Uri.parse(URLDecoder.decode(url, "utf-8")).getHost();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String accountSid = new PreferencesHelper(BaseApplication.getInstance()).getStringValue("account_sid");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Every stored cookie is removed, not only this host's, before the new ones are set.
            cookieManager.removeAllCookie();
        } else {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                }
            });
        }

        // The raw account id is sent as a cookie, while loadPage sends it in a header with a
        // "Bearer " prefix.
        if (accountSid != null)
            cookieManager.setCookie(domain, "Authorization=" + accountSid);
        // Latitude and longitude are sent only when the location helper already has a fix, as two
        // separate cookies named lat and lng.
        if (BaiduLocationHelper.getInstance().getLocation() != null) {
            BDLocation location = BaiduLocationHelper.getInstance().getLocation();
            String lat = "lat=" + location.getLatitude();
            String lng = "lng=" + location.getLongitude();
            cookieManager.setCookie(domain, lat);
            cookieManager.setCookie(domain, lng);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onAccountEvent(AccountChangeEvent event) {
        // Reloads only if the event carries an account, the view is bound and a page has been
        // loaded. Cookies are synced first so the reload sends the new account id.
        if (event.getAccount() != null && mWebView != null && !TextUtils.isEmpty(currentUrl)) {
            syncCookies(getActivity(), currentUrl);
            mWebView.reload();
        }
    }

    public void loadUrl(String currentUrl) {
        if (currentUrl.substring(0, 4).toLowerCase().equals("http")
                || currentUrl.contains("://")) {
        } else {
            currentUrl = "http://" + currentUrl;
        }
        this.currentUrl = currentUrl;
        loadPage();
    }

    /**
     * Syncs cookies, then loads the page with a header map. Most header names come from
     * ManifestUtil. The screen header is width, "X", height; for example, 1080 by 1920 gives
     * "1080X1920".
     */
    private void loadPage() {
        if (TextUtils.isEmpty(currentUrl) || getActivity() == null) return;
        syncCookies(getActivity(), currentUrl);
        Point point = DeviceUtils.getScreenSize(getActivity());
        Map<String, String> headMap = new HashMap<>();
        headMap.put(ManifestUtil.getInstance().getPlatform(), "Android");
        headMap.put(ManifestUtil.getInstance().getIMEI(), DeviceUtils.getImei(getActivity()));
        headMap.put(ManifestUtil.getInstance().getVersion(), String.valueOf(SystemUtil.getVersionCode(getActivity())));
        headMap.put(ManifestUtil.getInstance().getRegion(), DeviceUtils.getCountry(getActivity()));
        headMap.put(ManifestUtil.getInstance().getOsVersion(), DeviceUtils.getOsVersion());
        headMap.put(ManifestUtil.getInstance().getOS(), "Android");
        headMap.put(ManifestUtil.getInstance().getDevice(), DeviceUtils.getModel());
        headMap.put(ManifestUtil.getInstance().getLanguage(), DeviceUtils.getLanguage(getActivity()));
        headMap.put(ManifestUtil.getInstance().getScreen(), point.x + "X" + point.y);
        // user-agent
        headMap.put("User-Agent", ManifestUtil.getInstance().getAppName() + "-Release/" + String.valueOf(SystemUtil.getVersionCode(getActivity())));
        headMap.put("Content-Type", "application/json");

        // auth
        String accountSID = new PreferencesHelper(BaseApplication.getInstance()).getStringValue("account_sid");
        // The Authorization header is added only when an account id is stored.
        if (accountSID != null) {
            headMap.put("Authorization", "Bearer " + accountSID);
        }
        mWebView.loadUrl(currentUrl, headMap);
    }

    private class WebChromeHandler extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    private class WebPageClient extends WebViewClient {
        /**
         * Returning true stops WebView from loading the URL itself. The tel, login and
         * pay-contract branches all fall through to the return true. App-scheme URLs use
         * UrlSchemeHandler's answer, and any other URL gets WebViewClient's default.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                /**
                 * 拨打电话页面
                 */
                final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                startActivity(intent);
            } else if (url.startsWith(loginUrl)) {
                AccountActivity.start(WebViewFragment.this.getActivity(), false);
            } else if (url.startsWith(payContractUrl)) {
                handlePayContract(url);
            } else if (url.startsWith(UrlConstants.NAVIGATION_SCHEME_PREFIX)) {
                return UrlSchemeHandler.handleUrl(mContext, url);
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Shows WebView's error description to the user.
            ToastUtil.shortShow(description);
            /**
             * 这里可以请求错误页面,或者用本地的提示
             */
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This callback can arrive after the fragment is detached, when getActivity would be
            // null. An empty page title leaves the activity title unchanged.
            if (isAdded() && !TextUtils.isEmpty(view.getTitle())) {
                getActivity().setTitle(view.getTitle());
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load.
            handler.cancel();
        }

        @TargetApi(21)
        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            // Client certificate requests are cancelled, so no certificate is sent.
            request.cancel();
        }
    }

    /**
     * Passes the URL's query parameters to PayContractRequester and reports the outcome to the
     * page as appPayCallbak(1) or appPayCallbak(0). onPayStatus treats status 0 as success, and
     * onSuccess only calls the parent's handler.
     */
    private void handlePayContract(String url) {
        Map<String, String> map = SystemUtil.getUrlParams(url);
        PayContractRequester payContractRequester = new PayContractRequester();
        payContractRequester.request(getActivity(), new PayCallBackListener() {
            @Override
            public void onSuccess(PayContractResponse response) {
                super.onSuccess(response);
            }

            @Override
            public void onResult(boolean isSuccess, String msg1, String msg2) {
                super.onResult(isSuccess, msg1, msg2);
                if (isSuccess) {
                    mWebView.loadUrl("javascript:appPayCallbak(1)");
                } else {
                    mWebView.loadUrl("javascript:appPayCallbak(0)");
                }
            }

            @Override
            public void onPayStatus(int status, PayStatus payStatus, String msg) {
                super.onPayStatus(status, payStatus, msg);
                if (status == 0) {
                    mWebView.loadUrl("javascript:appPayCallbak(1)");
                } else {
                    mWebView.loadUrl("javascript:appPayCallbak(0)");
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                mWebView.loadUrl("javascript:appPayCallbak(0)");
            }
        }, map);
    }
}
