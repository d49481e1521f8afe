/*
 * Drives the bike deposit screen from three data managers. On attach it reads the cached bicycle
 * config for the deposit amount and the account's bicycle verify status for paid or unpaid state.
 * Both reads are synchronous. payDeposit and refundDeposit call ProfileDataManager; on success,
 * refreshAccount re-fetches the profile through AccountDataManager. This presenter sets paid or
 * unpaid state only in attachView, not after a payment or refund. The phone-state permission
 * request is tracked by mPermissionRequested, which this presenter sets and never clears.
 */
package cn.com.calvelor.www.presenter.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.manager.ConfigDataManager;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.model.BicycleConfigBean;
import cn.com.calvelor.www.data.model.BicycleVerify;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.MsgResponse;
import cn.com.calvelor.www.http.response.ProfileResponse;
import cn.com.calvelor.www.util.SystemUtil;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Shows whether the bike deposit is paid (from the account's bicycle verify status) and how much
 * it is (from the bike configuration), and refunds it.
 */
public class NormenexBicycleDepositPresenter extends RxPresenter<NormenexBicycleDepositContract.View> implements NormenexBicycleDepositContract.Presenter {

    /**
     * From this bicycle verify status on, the deposit has been paid.
     */
    private static final int STATUS_DEPOSIT_PAID = 2;

    /**
     * Passed with the permission request so the activity's permission-result callback can tell
     * this request from others.
     */
    private static final int REQUEST_PHONE_STATE = 202;

    private ProfileDataManager mProfileDataManager;

    private AccountDataManager mAccountDataManager;

    private ConfigDataManager mConfigDataManager;

    /**
     * Set once the user has been asked for the permission on this screen.
     */
    private boolean mPermissionRequested = false;

    public NormenexBicycleDepositPresenter(ProfileDataManager profileDataManager,
                                           AccountDataManager accountDataManager,
                                           ConfigDataManager configDataManager) {
        this.mProfileDataManager = profileDataManager;
        this.mAccountDataManager = accountDataManager;
        this.mConfigDataManager = configDataManager;
    }

    @Override
    public void attachView(Context context, NormenexBicycleDepositContract.View view) {
        // super.attachView must run first: the lines below call mView directly, without a null
        // check, so they rely on it having been set.
        super.attachView(context, view);
        BicycleConfigBean config = mConfigDataManager.getBicycleConfig();
        // A missing config still updates the view, with an amount of 0.
        mView.updateAmount(config == null ? 0 : config.getDeposit());
        BicycleVerify bicycle = mAccountDataManager.getBicycleVerify();
        // Example: a null verify record or status 1 shows unpaid; status 2, 3 or higher shows
        // paid.
        if (bicycle != null && bicycle.getVerifyStatus() >= STATUS_DEPOSIT_PAID) {
            mView.showPaidState();
        } else {
            mView.showUnpaidState();
        }
    }

    @Override
    public boolean needsPermissionRequest() {
        // False without a context, so before attach and after detach. Also false once
        // requestPermission has run, even if the user then denied, so this presenter asks at most
        // once.
        return mContext != null && !mPermissionRequested
                && !SystemUtil.checkPermission(mContext, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void requestPermission() {
        // The flag is set before the Activity check, so with a non-activity context the screen
        // counts as asked even though no request is sent.
        mPermissionRequested = true;
        if (mContext instanceof Activity) {
            SystemUtil.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
        }
    }

    /**
     * 交押金：向服务器下押金订单；支付完成后重新拉取账户资料，使本地的押金状态与服务器一致
     */
    @Override
    public void payDeposit(int channel) {
        Subscription subscription = mProfileDataManager.payDeposit(channel)
                .subscribe(new Action1<MsgResponse>() {
                    @Override
                    public void call(MsgResponse response) {
                        // A successful pay order triggers only the profile refresh; the view gets
                        // no direct callback from this path.
                        refreshAccount();
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * 退押金；成功后重新拉取账户资料，使本地的押金状态与服务器一致
     */
    @Override
    public void refundDeposit() {
        Subscription subscription = mProfileDataManager.refundDeposit()
                .subscribe(new Action1<MsgResponse>() {
                    @Override
                    public void call(MsgResponse response) {
                        if (mView != null) {
                            // The view hears of the refund before the refresh starts, and the
                            // refresh's outcome is never reported to it.
                            mView.onRefundSuccess();
                        }
                        refreshAccount();
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * The refreshed profile is not used here, and a failed refresh is only printed, so a payment
     * or refund that succeeded is never shown as failed because of the refresh.
     */
    private void refreshAccount() {
        Subscription subscription = mAccountDataManager.refreshProfile()
                .subscribe(new Action1<ProfileResponse>() {
                    @Override
                    public void call(ProfileResponse response) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private Action1<Throwable> mErrorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Any throwable other than an ApiException gets a fixed fallback text; an ApiException
            // passes its own message, which may be empty.
            String message = throwable instanceof ApiException ? throwable.getMessage() : "请求失败，请稍后再试";
            // an empty message: the server's own has been shown already
            if (mView != null && !TextUtils.isEmpty(message)) {
                mView.showError(message);
            }
        }
    };
}
