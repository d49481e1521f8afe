package cn.com.calvelor.www.presenter.profile;

import android.graphics.Bitmap;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.UserBean;

/**
 * The edit-profile screen (name, gender, avatar) and its presenter. Edits are kept by the
 * presenter and sent to the server only on submit.
 */
public interface ProfileEditContract {

    interface ProfileEditView {

        /**
         * The user being edited; null when no one is logged in.
         */
        void showUserInfo(UserBean user);

        void showAvatar(Bitmap bm);

        void onModifySuccess();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<ProfileEditView> {

        UserBean getUser();

        String getUserName();

        void setUserName(String name);

        /**
         * 1 man, 2 woman.
         */
        void setGender(int gender);

        /**
         * A picture picked by ImgSelecterActivity: its file path and its "img_type".
         */
        void uploadAvatar(String path, int type);

        void submit();
    }
}
