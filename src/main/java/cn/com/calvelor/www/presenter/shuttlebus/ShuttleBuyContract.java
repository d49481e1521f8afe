package cn.com.calvelor.www.presenter.shuttlebus;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.ShuttlePaymentContractBean;
import cn.com.calvelor.www.ui.common.PayCallBackListener;

/**
 * Buying shuttle tickets: the purchase screen of a line and the pay sheet opened by a scanned
 * shuttle code. Both screens share the presenter.
 */
public interface ShuttleBuyContract {

    /**
     * What both screens offer the presenter.
     */
    interface PayStateView {

        void onPayStateChanged(int state);

        void showError(String msg);
    }

    /**
     * The purchase screen of a line.
     */
    interface View extends PayStateView {

        /**
         * The contract made for the line, to be shown and paid.
         */
        void onContractLoaded(ShuttlePaymentContractBean bean);
    }

    /**
     * The pay sheet of a scanned shuttle code.
     */
    interface PaymentContractView extends PayStateView {

        void onPayDataLoaded(ShuttlePaymentContractBean contract);
    }

    interface Presenter extends BasePresenter<PayStateView> {

        /**
         * Whether the number of tickets may be bought.
         */
        boolean checkCount(int count);

        /**
         * A contract the screen was opened with.
         */
        void loadContract(ShuttlePaymentContractBean contract);

        /**
         * Makes the contract for a line.
         */
        void loadContractByLineId(String lineId);

        /**
         * The contract of a scanned shuttle code.
         */
        void setPaymentContract(ShuttlePaymentContractBean contract);

        PayCallBackListener getPayCallBackListener();
    }
}
