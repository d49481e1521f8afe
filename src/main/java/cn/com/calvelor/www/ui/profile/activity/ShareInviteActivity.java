/*
 * Shows an invite page in a WebView and turns the page's in-app invite link into either a login
 * prompt or a social share. The presenter supplies the HTML through showInvitePage, and the
 * WebViewClient intercepts navigation: the share-invite URL is handled in native code, and every
 * other URL is left for the WebView to load. share() reads the title, image, link and description
 * from the presenter's share info and hands them to ShareUtil. Its listener reports success to the
 * presenter and shows toasts for failure or cancel. UMShareAPI receives every onActivityResult and
 * is released in onDestroy.
 */
package cn.com.calvelor.www.ui.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.ShareInviteContract;
import cn.com.calvelor.www.presenter.profile.ShareInvitePresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.util.LogUtil;
import cn.com.calvelor.www.util.ShareUtil;
import cn.com.calvelor.www.util.ToastUtil;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareInviteActivity extends BaseActivity<ShareInvitePresenter> implements ShareInviteContract.ShareInviteView {

    /**
     * Set by ShareInviteActivity_ViewBinding from R.id.webpage, and set back to null when that
     * binding is unbound.
     */
    @BindView(R.id.webpage)
    WebView mWebView;
    /**
     * Assigned before the WebViewClient is installed, so onPageFinished can always reach it.
     */
    private TitleBarFragment titleBarFragment;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_share_invite;
    }

    @Override
    protected void initEventAndData() {
        titleBarFragment = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.webview_titlebar);
        // Without this client the invite scheme link would never reach shouldOverrideUrlLoading
        // and could not be handled here.
        mWebView.setWebViewClient(webViewClient);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void showInvitePage(String content) {
        // content is an HTML string, not a URL, so the page has no address of its own to load.
        mWebView.loadData(content, "text/html; charset=utf-8", "utf-8");
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The page's invite button navigates to this in-app scheme
            if (url.equals(UrlConstants.NAVIGATION_SCHEME_PREFIX + "share/invite")) {
                // The match is exact, so a URL with a query or a trailing slash falls through to
                // the WebView like any other link.
                if (!mPresenter.isLoggedIn()) {
                    AccountActivity.startLogin(ShareInviteActivity.this, false);
                } else {
                    share();
                }
                // Returning true in both branches stops the WebView from trying to navigate to the
                // scheme URL itself.
                return true;
            }

            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only a non-empty page title replaces the title bar text, so a page without a title
            // keeps whatever title was shown before.
            if (!TextUtils.isEmpty(view.getTitle())) {
                titleBarFragment.setTitle(view.getTitle());
            }
            super.onPageFinished(view, url);
        }
    };

    @Override
    public void showShareSuccess() {
        ToastUtil.show("分享成功！");
    }

    private void share() {
        // getShareInfo is called once per field, so all four values come from whatever share info
        // the presenter holds at the moment of the click.
        ShareUtil.share(mPresenter.getShareInfo().getTitle(), mPresenter.getShareInfo().getWechatImg(),
                mPresenter.getShareInfo().getLink(), mPresenter.getShareInfo().getDescription(), 0, this, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // The presenter is told which platform succeeded. UI work in these
                        // callbacks goes through runOnUiThread, so it runs on the main thread
                        // whatever thread the callback arrives on.
                        mPresenter.onShareResult(platform);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.d("分享成功");
                            }
                        });

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable throwable) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("分享失败，请稍后再试");
                            }
                        });
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("您取消了分享");
                            }
                        });
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to UMShareAPI, so the share library can finish a flow that
        // returned to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShareInviteActivity.class));
    }
}
