package cn.com.calvelor.www.presenter.shuttlebus;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.ui.common.PayCallBackListener;

/**
 * The pay sheet part of the shuttle purchase screen.
 */
public interface ShuttlePayContract {

    interface PayView {

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<PayView> {

        /**
         * Hears how the payment of the sheet went.
         */
        PayCallBackListener getPayCallBackListener();
    }
}
