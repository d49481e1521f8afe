package cn.com.calvelor.www.presenter.hollobicycle;

import android.content.Context;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.ui.hollobicycle.blelock.BicycleUnlockInfo;

/**
 * The screen that shows a bike being unlocked over Bluetooth.
 */
public interface UnlockContract {

    interface UnlockView {

        Context getContext();

        /**
         * How far the Bluetooth unlock has got, 0 to 100.
         */
        void showProgress(int progress);

        /**
         * The unlock is over; the state tells how it went.
         */
        void showUnlockState(BicycleUnlockHandlePresenter.UnlockState unlockState);

        /**
         * Called right before the screen is closed.
         */
        void onUnlockFinished();

        void showTip(String showTip);

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<UnlockView> {

        void startUnlock(BicycleUnlockInfo unlockInfo);
    }
}
