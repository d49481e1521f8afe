package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.http.response.RechargeItemsResponse;

/**
 * The top-up screen (balance, recharge items, refund of the balance) and its presenter.
 */
public interface RechargeContract {

    interface RechargeView {

        void showBalance(double balance);

        void showRechargeItems(RechargeItemsResponse rechargeItemsResponse);

        /**
         * The balance was refunded; balance is what is left.
         */
        void showRefundSuccess(double balance);

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<RechargeView> {

        /**
         * True while the phone-state permission that the payment needs is missing and the user
         * has not yet been asked for it on this screen.
         */
        boolean shouldShowPermissionTips();

        void onPermissionTipsConfirmed();

        /**
         * @param channel 1 WeChat Pay, 0 Alipay
         */
        void recharge(String itemId, int channel);

        void refundBalance();
    }
}
