package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.BicycleHistoryBean;

import java.util.List;

/**
 * The paged list of the user's bicycle rides and its presenter. loadData(0) loads the first page
 * (refresh), loadData(1) the next one.
 */
public interface NormenexBicycleHistoryContract {

    enum LoadState {
        /** the first page; replaces the list */
        EGetNewData,
        /** a further page; appended */
        EGetMoreData,
        /** no further page */
        EHasNoMoreDate
    }

    interface View {

        /**
         * The rows shown are no longer current (a refresh started over).
         */
        void notifyDataChanged();

        void onDataLoaded(LoadState loadState, List<BicycleHistoryBean> list);

        void showError(String message);
    }

    interface Presenter extends BasePresenter<View> {

        void loadData(int type);
    }
}
