package cn.com.calvelor.www.presenter.home;

import java.util.List;

/**
 * The ride page with its server-configured tabs.
 */
public interface RideContract {

    interface RideView {

        /**
         * Rebuilds the tabs in this order.
         */
        void showTabs(List<RidePresenter.TabInfo> tabs);

        void showTabTitles(List<String> titles);

        int getCurrentIndex();

        void setCurrentIndex(int index);
    }
}
