package cn.com.calvelor.www.presenter.message;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.NotificationBean;

import java.util.List;

/**
 * The notification list and its presenter. A load of type 0 fetches what is newer than the list
 * (pull to refresh), type 1 the page older than it (load more).
 */
public interface NotificationContract {

    interface NotificationView {

        /**
         * type 0: items newer than those shown (put on top); 1: older items (put at the end).
         */
        void showNotifications(List<NotificationBean> items, int type);

        void clearItems();

        void finishRefresh();

        void hideLoadMore();

        void showNoMoreData();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<NotificationView> {

        /**
         * Shows the notifications kept in the local database.
         */
        void init();

        void loadNotifications(int type);
    }
}
