/*
 * Pairs a redeem-code view, which is told of success or given an error text, with a presenter that
 * takes the code.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.BasePresenter;

/**
 * Redeeming a coupon code.
 */
public interface ExchangeCouponContract {

    interface View {

        void onExchangeSuccess();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter<View> {

        void exchangeCoupon(String code);
    }
}
