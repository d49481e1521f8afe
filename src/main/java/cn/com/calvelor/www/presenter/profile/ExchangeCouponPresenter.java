/*
 * Sends one coupon code to ProfileDataManager.exchangeCoupon and reports the outcome to the
 * attached view. Any response that reaches the success callback counts as success. Every error
 * goes through mErrorAction. Subscriptions are collected in the inherited mCompositeSubscription.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.MsgResponse;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Redeems a coupon code with the server; the coupon then appears in the coupon list.
 */
public class ExchangeCouponPresenter extends RxPresenter<ExchangeCouponContract.View> implements ExchangeCouponContract.Presenter {

    private ProfileDataManager mProfileDataManager;

    public ExchangeCouponPresenter(ProfileDataManager profileDataManager) {
        this.mProfileDataManager = profileDataManager;
    }

    /**
     * 兑换优惠券
     */
    @Override
    public void exchangeCoupon(String code) {
        // The code is passed on as given; null, empty or blank codes are not filtered here, so the
        // data layer sees them.
        Subscription subscription = mProfileDataManager.exchangeCoupon(code)
                .subscribe(new Action1<MsgResponse>() {
                    @Override
                    public void call(MsgResponse response) {
                        // The request may finish after the view has detached; this check turns
                        // that case into a no-op instead of a call on null.
                        if (mView != null) {
                            mView.onExchangeSuccess();
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    private Action1<Throwable> mErrorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (mView != null) {
                // An ApiException carries the server's own message and is shown as is; any other
                // throwable gets a fixed fallback text.
                mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "请求失败，请稍后再试");
            }
        }
    };
}
