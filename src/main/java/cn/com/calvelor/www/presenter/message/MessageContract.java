package cn.com.calvelor.www.presenter.message;

import cn.com.calvelor.www.base.BasePresenter;

/**
 * The message centre (chat conversations and notifications) and its presenter.
 */
public interface MessageContract {

    interface MessageView {

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<MessageView> {

        int getUnreadNotificationCount();
    }
}
