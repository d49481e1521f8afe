package cn.com.calvelor.www.presenter.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.RechargeItemsResponse;
import cn.com.calvelor.www.http.response.RefundBalanceResponse;
import cn.com.calvelor.www.util.SystemUtil;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Runs the top-up screen: shows the stored balance at once, then the server's recharge items with
 * the current balance, and refunds the balance. ProfileDataManager keeps the account's balance in
 * step with every answer.
 */
public class NormenexChargePresenter extends RxPresenter<RechargeContract.RechargeView> implements RechargeContract.Presenter {

    private static final int REQUEST_PHONE_STATE = 201;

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
        return mContext != null && !mPermissionTipsConfirmed
                && !SystemUtil.checkPermission(mContext, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void onPermissionTipsConfirmed() {
        mPermissionTipsConfirmed = true;
        if (mContext instanceof Activity) {
            SystemUtil.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
        }
    }

    /**
     * 充值。下单要由服务器生成充值订单，再交给微信或支付宝支付；应用的接口（Apis）里没有
     * 充值下单的接口，所以无法发起充值，用户会得到提示，余额不变。
     */
    @Override
    public void recharge(String itemId, int channel) {
        if (mView != null) {
            mView.showError("暂不支持在线充值");
        }
    }

    /**
     * 退余额
     */
    @Override
    public void refundBalance() {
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

    private Action1<Throwable> mErrorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (mView != null) {
                mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "请求失败，请稍后再试");
            }
        }
    };
}
