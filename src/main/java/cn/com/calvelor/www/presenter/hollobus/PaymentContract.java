package cn.com.calvelor.www.presenter.hollobus;

import android.content.Context;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.http.response.ContractResponse;
import cn.com.calvelor.www.ui.common.PayCallBackListener;

/**
 * The payment screen of a reserved bus contract. The payment sheet inside it has a contract of its
 * own (presenter.common.PaymentContract); this one is the screen's.
 */
public interface PaymentContract {

    interface PaymentView {

        Context getContext();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<PaymentView> {

        void initPayParams(ContractResponse contract);

        PayCallBackListener getPayCallBackListener();

        void cancelPayment();
    }
}
