package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;

/**
 * The bike deposit screen: paid (amount, refund) or unpaid (pay through WeChat or Alipay).
 */
public interface NormenexBicycleDepositContract {

    interface View {

        /**
         * The deposit amount the bike service asks for.
         */
        void updateAmount(float amount);

        void showPaidState();

        void showUnpaidState();

        void onRefundSuccess();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * True while the phone-state permission that the payment needs is missing and the user
         * has not yet been asked for it on this screen.
         */
        boolean needsPermissionRequest();

        void requestPermission();

        /**
         * @param channel 1 WeChat Pay, 0 Alipay
         */
        void payDeposit(int channel);

        void refundDeposit();
    }
}
