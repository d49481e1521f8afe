/*
 * Drives the top-up screen. attachView shows the cached account balance at once and then requests
 * the recharge items. recharge chains order creation into a paid-status check and then a balance
 * fetch, and refundBalance reports what balance remains. The phone-state permission is handled by
 * shouldShowPermissionTips and onPermissionTipsConfirmed, and mPermissionTipsConfirmed remembers
 * the request for the life of this presenter. All requests join mCompositeSubscription and share
 * mErrorAction, and every callback skips a null view.
 */
package cn.com.calvelor.www.presenter.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.data.remote.DataResponse;
import cn.com.calvelor.www.http.response.BalanceResponse;
import cn.com.calvelor.www.http.response.PayContractResponse;
import cn.com.calvelor.www.http.response.RechargeItemsResponse;
import cn.com.calvelor.www.http.response.RefundBalanceResponse;
import cn.com.calvelor.www.util.SystemUtil;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Runs the top-up screen: shows the stored balance at once, then the server's recharge items with
 * the current balance, tops it up through the chosen pay service, and refunds the balance.
 * ProfileDataManager keeps the account's balance in step with every answer.
 */
public class NormenexChargePresenter extends RxPresenter<RechargeContract.RechargeView> implements RechargeContract.Presenter {

    /**
     * Request code sent with the permission request, so the activity's result callback can
     * recognise it.
     */
    private static final int REQUEST_PHONE_STATE = 201;
    /**
     * A balance recharge, as ProfileDataManager.searchPayStatus names its pay type.
     */
    private static final int TAG_RECHARGE = 0;

    private ProfileDataManager mProfileDataManager;

    /**
     * Set once the user has been asked for the permission on this screen, so the tip is not
     * shown again each time the screen comes back.
     */
    private boolean mPermissionTipsConfirmed = false;

    public NormenexChargePresenter(ProfileDataManager profileDataManager) {
        this.mProfileDataManager = profileDataManager;
    }

    @Override
    public void attachView(Context context, RechargeContract.RechargeView view) {
        super.attachView(context, view);
        // The cached balance appears before the network answers. If there is no account, only the
        // items request runs.
        AccountBean account = mProfileDataManager.getAccount();
        if (account != null) {
            mView.showBalance(account.getBalance());
        }
        loadRechargeItems();
    }

    /**
     * 充值金额列表及当前余额
     */
    private void loadRechargeItems() {
        Subscription subscription = mProfileDataManager.getRechargeItems()
                .subscribe(new Action1<RechargeItemsResponse>() {
                    @Override
                    public void call(RechargeItemsResponse response) {
                        if (mView != null) {
                            mView.showRechargeItems(response);
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    @Override
    public boolean shouldShowPermissionTips() {
        // Returns false when there is no context. Once the tip has been confirmed it stays false
        // for this presenter, even if the user refused the permission.
        return mContext != null && !mPermissionTipsConfirmed
                && !SystemUtil.checkPermission(mContext, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void onPermissionTipsConfirmed() {
        // Set before the request is made, so the tip is not shown again whatever the user answers.
        mPermissionTipsConfirmed = true;
        // Only an Activity context can request permissions. With any other context the tip is
        // marked confirmed but nothing is requested.
        if (mContext instanceof Activity) {
            SystemUtil.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
        }
    }

    /**
     * 充值：服务器为所选金额下一笔未付的充值订单，按所选渠道（1 微信，0 支付宝）交给支付服务，
     * 再向服务器查询这笔订单是否已付；已付才取回充值后的余额。
     */
    @Override
    public void recharge(String itemId, final int channel) {
        Subscription subscription = mProfileDataManager.recharge(itemId, channel)
                .subscribe(new Action1<PayContractResponse>() {
                    @Override
                    public void call(PayContractResponse order) {
                        // Channel 1 reads the trade number from the WeChat order; any other value
                        // reads it from the Alipay order, so channel 0 uses getAlipayBean().
                        checkRechargeStatus(channel == 1 ? order.getWechatPayBean().getOutTradeNo()
                                : order.getAlipayBean().getOutTradeNo());
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    private void checkRechargeStatus(String outTradeNo) {
        // The flatMap runs only when searchPayStatus emits a value. An error at that step goes to
        // mErrorAction and the balance is not fetched.
        Subscription subscription = mProfileDataManager.searchPayStatus(TAG_RECHARGE, outTradeNo)
                .flatMap(new Func1<DataResponse, Observable<BalanceResponse>>() {
                    @Override
                    public Observable<BalanceResponse> call(DataResponse response) {
                        // The content of the status response is ignored; its arrival is what
                        // triggers the balance request.
                        return mProfileDataManager.getPaidResponse();
                    }
                })
                .subscribe(new Action1<BalanceResponse>() {
                    @Override
                    public void call(BalanceResponse response) {
                        if (mView != null) {
                            mView.showBalance(response.getBalance());
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * 退余额
     */
    @Override
    public void refundBalance() {
        // On success the view receives the balance that remains after the refund.
        Subscription subscription = mProfileDataManager.refundBalance()
                .subscribe(new Action1<RefundBalanceResponse>() {
                    @Override
                    public void call(RefundBalanceResponse response) {
                        if (mView != null) {
                            mView.showRefundSuccess(response.getBalance());
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * Shared by every request here. An ApiException shows its own message; any other failure shows
     * a fixed retry message.
     */
    private Action1<Throwable> mErrorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (mView != null) {
                mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "请求失败，请稍后再试");
            }
        }
    };
}
