package cn.com.calvelor.www.presenter.account;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.AccountBean;

/**
 * Login, register, forgot-password and change-password screens and their presenter.
 */
public interface AccountContract {

    interface AccountView {

        /**
         * A finished account request: type 0 after login, register or a forgotten password was
         * reset (the user is then logged in), 1 after the password was changed.
         */
        void onAccountResult(AccountBean account, int type, String msg);

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<AccountView> {

        String getLastPhone();

        void login(String phone, String password);

        void register(String phone, String password, String verifyCode);

        void resetForgotPassword(String phone, String password, String verifyCode);

        void changePassword(String oldPassword, String newPassword);
    }
}
