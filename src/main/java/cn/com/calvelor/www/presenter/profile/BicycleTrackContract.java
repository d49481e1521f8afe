package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.LocationBean;

import java.util.List;

/**
 * The track of one bicycle ride on a map and its presenter (NormenexBicycleTrackPresenter).
 */
public interface BicycleTrackContract {

    interface BicycleTrackView {

        /**
         * The points of the ride in order; at least one.
         */
        void showTrack(List<LocationBean> locations);

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<BicycleTrackView> {

        void loadTrack(String contractId);
    }
}
