package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.http.response.ContractResponse;
import cn.com.calvelor.www.ui.common.PayCallBackListener;

/**
 * Paying a bus ride bought by scanning the bus code or from the shortcut ticket.
 */
public interface QuickBuyContract {

    interface QuickBuyView {

        void showContractInfo(ContractResponse data);

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<QuickBuyView> {

        void initPayParams(ContractResponse contract);

        PayCallBackListener getPayCallBackListener();

        void cancelPayment();
    }
}
