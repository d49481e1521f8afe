package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.CommonLocationBean;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.ui.profile.adapter.CommonLocationAdapter;

import java.util.List;

/**
 * The user's common addresses (list, add from the POI search, delete) and their presenter.
 */
public interface CommonLocationContract {

    interface LocationView extends CommonLocationAdapter.LocationClickListener {

        void showLocations(List<CommonLocationBean> items);

        void addLocation(CommonLocationBean bean);

        void removeLocation(CommonLocationBean bean);

        /**
         * The user picked this address in the list to delete it.
         */
        void chooseLocation(CommonLocationBean bean);

        /**
         * The list's confirmed delete is the screen's chooseLocation.
         */
        @Override
        default void onDelete(CommonLocationBean bean) {
            chooseLocation(bean);
        }

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<LocationView> {

        void addLocation(LocationBean location);

        /**
         * Deletes the chosen address on the server, then removes it from the list.
         */
        void chooseLocation(CommonLocationBean bean);
    }
}
