/*
 * Hosts a WebViewFragment under a TitleBarFragment and loads the URL passed in the "web_url"
 * extra, finishing at once when that URL is empty. The title bar's home item and the back key both
 * step back through the page history before closing the screen. When a ShareEntity extra is
 * present, a share menu item hands its fields to ShareUtil. The static helpers build the launching
 * intent.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.com.calvelor.umengshare.ShareEntity;
import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.model.BannerBean;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.common.fragments.WebViewFragment;

import cn.com.calvelor.www.util.LogUtil;
import cn.com.calvelor.www.util.ShareUtil;

public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_WEB_URL = "web_url";

    TitleBarFragment titleBar;
    private WebViewFragment webViewFragment;
    private ShareEntity shareEntity;


    @Override
    protected void initInject() {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initEventAndData() {
        // Both fragments are looked up by id in the inflated layout, so the layout must declare
        // them. The listener and onKeyDown later rely on these fields.
        titleBar = (TitleBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.webview_titlebar);
        webViewFragment = (WebViewFragment) getSupportFragmentManager()
                .findFragmentById(R.id.webview);
        getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Bundle bundle = getIntent().getExtras();
        // Launches must carry extras. Each static helper puts the URL extra, so a bundle is
        // present when the screen is started through them.
        shareEntity = (ShareEntity) bundle.getSerializable("ShareEntity");
        if (shareEntity != null) {
            titleBar.setMenuIconRes(R.mipmap.ic_menu_share);   //分享按钮
        }

        // The home item mirrors onKeyDown: go back one page if possible, otherwise finish. The
        // menu item shares only when an entity was supplied.
        titleBar.setOnMenuItemClickListener(new TitleBarFragment.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int menuId) {
                if (menuId == R.id.action_home) {
                    if (webViewFragment.canGoBack()) {
                        webViewFragment.goBack();
                    } else {
                        finish();
                    }
                } else if (menuId == R.id.action_menu) {
                    if (shareEntity != null) {
                        ShareUtil.share(shareEntity.getTitle(), shareEntity.getImgUrl(), shareEntity.getPageUrl(), shareEntity.getContent(), shareEntity.getSharType(), WebViewActivity.this, null);
                    }
                }
            }
        });
        String url = "";
        // Reads the URL from the bundle when the key is present, and otherwise falls back to the
        // intent's string extra. Both read the same extras, so an absent key gives null and the
        // screen finishes.
        if (bundle.containsKey(EXTRA_WEB_URL)) {
            url = bundle.getString(EXTRA_WEB_URL);
        } else {
            url = getIntent().getStringExtra(EXTRA_WEB_URL);
        }
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            webViewFragment.loadUrl(url);
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webViewFragment.canGoBack()) {
                webViewFragment.goBack();
            } else {
                finish();
            }
            // Returning true consumes every back press, so the default handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overriding the window title makes every setTitle call, from this class or elsewhere,
        // show in the fragment's title bar.
        titleBar.setTitle(title.toString());
    }

    /**
     * bean must be non-null, because its URL is read for logging before the intent is built.
     */
    public static void openBanner(Context context,BannerBean bean) {
        LogUtil.i("=====WEB_URL:" + bean.getUrl());
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_WEB_URL, bean.getUrl());
        context.startActivity(intent);
    }

    public static void openUrl(Context context,String url) {
        LogUtil.i("=====WEB_URL:" + url);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_WEB_URL, url);
        context.startActivity(intent);
    }

    public static void start(Context context, String url) {
        openUrl(context, url);
    }

    /**
     * params are merged after the URL, so a params bundle that also holds "web_url" replaces it.
     * newTask sets FLAG_ACTIVITY_NEW_TASK, which a context that is not an activity needs in order
     * to start an activity.
     */
    public static void openUrlWithOptions(Context context,
                                          String url,
                                          Bundle params,
                                          boolean newTask) {
        LogUtil.i("=====WEB_URL:" + url);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_WEB_URL, url);
        if (params != null) {
            intent.putExtras(params);
        }
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
