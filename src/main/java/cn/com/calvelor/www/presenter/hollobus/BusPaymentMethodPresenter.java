package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.data.manager.BusDataManager;

/**
 * The payment screen of a reserved bus contract (BusContractPaymentPresenter does the paying).
 */
public class BusPaymentMethodPresenter extends BusContractPaymentPresenter<PaymentContract.PaymentView>
        implements PaymentContract.Presenter {

    public BusPaymentMethodPresenter(BusDataManager busDataManager) {
        super(busDataManager);
    }

    @Override
    protected void showError(PaymentContract.PaymentView view, String msg) {
        view.showError(msg);
    }
}
