package cn.com.calvelor.www.presenter.hollobicycle;

import cn.com.calvelor.www.base.BasePresenter;

/**
 * The screens that hand a scanned or typed code over: the bike scanner, the home scanner and the
 * unlock-by-number screen.
 */
public interface ScanCodeContract {

    interface ScanCodeView {

        void showError(String msg);

        /**
         * The code could not be used; the screen is ready for the next one.
         */
        void restartScanning();
    }

    interface Presenter extends BasePresenter<ScanCodeView> {

        /**
         * The bike scanner opens: the lock is opened over Bluetooth, so it has to be on.
         */
        void start();

        /**
         * A code from the bike scanner: the bike it names is unlocked.
         */
        void handleScanCode(String code);

        /**
         * A code from the home scanner: a bike code unlocks the bike, any other code is a bus or
         * shuttle payment code.
         */
        void handleCode(String code);

        /**
         * The number printed on the bike, typed by the user.
         */
        void unlockByBicycleId(String bicycleId);
    }
}
