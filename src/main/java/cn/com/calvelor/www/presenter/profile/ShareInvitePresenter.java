/*
 * Fetches the invite page as soon as a view attaches and keeps that response's share content in a
 * field for getShareInfo. It sends the platform of each finished share to ProfileDataManager.
 * Login state comes from whether an account is stored, not from a server call. All requests share
 * one error handler and register their subscriptions with the inherited composite subscription.
 */
package cn.com.calvelor.www.presenter.profile;

import android.content.Context;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.MsgResponse;
import cn.com.calvelor.www.http.response.ShareInviteResponse;

import com.umeng.socialize.bean.SHARE_MEDIA;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Loads the invite page and what to share from the server when the screen attaches, and reports
 * each successful share back to the server, which grants the invite gift.
 */
public class ShareInvitePresenter extends RxPresenter<ShareInviteContract.ShareInviteView> implements ShareInviteContract.Presenter {

    private ProfileDataManager mProfileDataManager;

    /**
     * Null until the first page load succeeds and replaced by every later successful load; a
     * failed load leaves the previous value in place.
     */
    private ShareInviteResponse.ShareInfo mShareInfo;

    public ShareInvitePresenter(ProfileDataManager profileDataManager) {
        this.mProfileDataManager = profileDataManager;
    }

    @Override
    public void attachView(Context context, ShareInviteContract.ShareInviteView view) {
        super.attachView(context, view);
        loadShareInvite();
    }

    /**
     * 拉取分享页面和分享内容
     */
    private void loadShareInvite() {
        Subscription subscription = mProfileDataManager.getShareInvite()
                .subscribe(new Action1<ShareInviteResponse>() {
                    @Override
                    public void call(ShareInviteResponse response) {
                        // Stored before the view check, so the share content is ready even if the
                        // view detached while the request ran.
                        mShareInfo = response.getShareInfo();
                        if (mView != null) {
                            mView.showInvitePage(response.getHtml());
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    @Override
    public boolean isLoggedIn() {
        return mProfileDataManager.getAccount() != null;
    }

    @Override
    public ShareInviteResponse.ShareInfo getShareInfo() {
        return mShareInfo;
    }

    /**
     * 上传分享结果
     */
    @Override
    public void onShareResult(SHARE_MEDIA platform) {
        // The platform is sent as its String.valueOf text, which for an enum is its name unless
        // the enum overrides toString.
        Subscription subscription = mProfileDataManager.postShareInviteNotification(String.valueOf(platform))
                .subscribe(new Action1<MsgResponse>() {
                    @Override
                    public void call(MsgResponse response) {
                        if (mView != null) {
                            mView.showShareSuccess();
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    private Action1<Throwable> mErrorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (mView != null) {
                // An ApiException's own message is shown; every other throwable gets the fixed
                // fallback text, so raw exception details never reach the view.
                mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "请求失败，请稍后再试");
            }
        }
    };
}
