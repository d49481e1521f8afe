package cn.com.calvelor.www.presenter.hollobicycle;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.BicycleLockInfo;

/**
 * The screen shown once the bike is locked, on which the ride is settled.
 */
public interface BicycleLockedContract {

    interface View {

        void showError(String msg);

        /**
         * Closes the screen when there is no ride to settle.
         */
        void finish();
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * The lock and fee of the ride, or null when only the heartbeat told that the bike is
         * locked and they still have to be asked for.
         */
        void loadLockInfo(BicycleLockInfo lockInfo);
    }
}
