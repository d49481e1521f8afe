package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.model.SettingBean;

/**
 * The settings screen (account phone, quiet hours, log out) and its presenter.
 */
public interface SettingContract {

    interface SettingView {

        void showAccountInfo(AccountBean accountBean);

        /**
         * The server took the new quiet setting.
         */
        void showQuietTime(SettingBean.Quiet quiet);

        void onLogoutSuccess();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<SettingView> {

        AccountBean getAccount();

        void updateQuiet(SettingBean.Quiet quiet);

        void logout();
    }
}
