package cn.com.calvelor.www.presenter.home;

import cn.com.calvelor.www.data.model.AccountBean;

/**
 * The profile page with the account header and the menu.
 */
public interface ProfileContract {

    interface View {

        void showAccount(AccountBean bean);

        void showLoggedOut();
    }
}
