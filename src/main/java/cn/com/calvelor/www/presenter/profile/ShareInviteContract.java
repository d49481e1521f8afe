package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.http.response.ShareInviteResponse;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The invite-friends page: the server's HTML page and what is shared from it.
 */
public interface ShareInviteContract {

    interface ShareInviteView {

        /**
         * The page as HTML text.
         */
        void showInvitePage(String content);

        void showShareSuccess();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<ShareInviteView> {

        boolean isLoggedIn();

        /**
         * What to share; null until the page has been loaded.
         */
        ShareInviteResponse.ShareInfo getShareInfo();

        /**
         * The share to the given platform went through.
         */
        void onShareResult(SHARE_MEDIA platform);
    }
}
