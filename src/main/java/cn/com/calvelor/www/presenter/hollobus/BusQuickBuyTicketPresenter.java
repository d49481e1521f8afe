package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.http.response.ContractResponse;

/**
 * Paying a bus ride bought by scanning the bus code or from the shortcut ticket: shows the ride of
 * the contract; the paying is BusContractPaymentPresenter's, and its PaymentResult closes the scan
 * screen too.
 */
public class BusQuickBuyTicketPresenter extends BusContractPaymentPresenter<QuickBuyContract.QuickBuyView>
        implements QuickBuyContract.Presenter {

    public BusQuickBuyTicketPresenter(BusDataManager busDataManager) {
        super(busDataManager);
    }

    @Override
    public void initPayParams(ContractResponse contractResponse) {
        super.initPayParams(contractResponse);
        if (mView != null && contractResponse != null && contractResponse.getContract() != null
                && contractResponse.getCashCountBean() != null) {
            mView.showContractInfo(contractResponse);
        }
    }

    @Override
    protected void showError(QuickBuyContract.QuickBuyView view, String msg) {
        view.showError(msg);
    }
}
