/*
 * Drives the company verification screen. It shows the account's stored verification at once, and
 * when the badge manager's verify count is above zero it refetches the profile, clears that count
 * and shows the fresh state. Sending a code or e-mail and cancelling both go to AccountDataManager
 * as Rx observables. Every subscription joins mCompositeSubscription, and every failure goes to
 * the one mErrorAction.
 */
package cn.com.calvelor.www.presenter.profile;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.manager.BadgeManager;
import cn.com.calvelor.www.data.model.CompanyInfoBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.ProfileResponse;
import cn.com.calvelor.www.http.response.VerifyResponse;
import cn.com.calvelor.www.ui.common.badge.BadgeEntity;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Shows the account's company verification, sends a verification code or company e-mail, and
 * cancels a verification. AccountDataManager keeps the account's company info in step.
 */
public class VerifyCompanyPresenter extends RxPresenter<VerifyCompanyContract.VerifyCompanyView> implements VerifyCompanyContract.Presenter {

    /**
     * These are the values of CompanyInfoBean.getVerified() that verifyCompany tells apart; any
     * other value, including 0, falls through to showCompanyInfo.
     */
    private static final int VERIFY_WAITING = 1;

    private static final int VERIFY_SUCCESS = 2;

    private BadgeManager mBadgeManager;

    private AccountDataManager mAccountDataManager;

    public VerifyCompanyPresenter(BadgeManager badgeManager, AccountDataManager accountDataManager) {
        this.mBadgeManager = badgeManager;
        this.mAccountDataManager = accountDataManager;
    }

    /**
     * 显示本地保存的认证状态；认证提示（心跳里的 verify）亮着时，说明服务器上的认证状态变了，
     * 于是重新拉取账户资料再显示，并清掉提示。
     */
    @Override
    public void getCompanyInfo() {
        // This is called on mView with no null check, so a view must be attached before
        // getCompanyInfo runs. The stored status stays on screen while the refresh is pending.
        mView.showCompanyInfo(mAccountDataManager.getVerificationStatus());
        if (mBadgeManager.getBadgeEntity().getVerify() > 0) {
            Subscription subscription = mAccountDataManager.refreshProfile()
                    .subscribe(new Action1<ProfileResponse>() {
                        @Override
                        public void call(ProfileResponse response) {
                            // The badge is cleared before the view check, so it is reset even when
                            // the view has gone by the time the profile arrives.
                            clearVerifyBadge();
                            if (mView != null) {
                                mView.showCompanyInfo(mAccountDataManager.getVerificationStatus());
                            }
                        }
                    }, mErrorAction);
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * 账户公司认证
     */
    @Override
    public void verifyCompany(String code) {
        Subscription subscription = mAccountDataManager.verifyCompany(code)
                .subscribe(new Action1<VerifyResponse>() {
                    @Override
                    public void call(VerifyResponse response) {
                        if (mView == null) {
                            return;
                        }
                        // A null bean also lands in the last branch, so showCompanyInfo may
                        // receive null. For example, verified 2 shows success, 1 shows waiting and
                        // 0 shows the general panel.
                        CompanyInfoBean bean = response.getCompanyInfo();
                        if (bean != null && bean.getVerified() == VERIFY_SUCCESS) {
                            mView.showVerifySuccess(bean);
                        } else if (bean != null && bean.getVerified() == VERIFY_WAITING) {
                            mView.showWaitingVerify(bean);
                        } else {
                            mView.showCompanyInfo(bean);
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * 取消认证
     */
    @Override
    public void cancelVerify() {
        // The emitted Boolean is not read; any value that arrives leads to showCancelSuccess, and
        // only an error goes elsewhere.
        Subscription subscription = mAccountDataManager.resetVerification()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        if (mView != null) {
                            mView.showCancelSuccess();
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sets the verify count on the BadgeEntity to 0 and passes the entity back through
     * onBadgeReceived, so the badge manager takes the change as a newly received badge.
     */
    private void clearVerifyBadge() {
        BadgeEntity entity = mBadgeManager.getBadgeEntity();
        entity.setVerify(0);
        mBadgeManager.onBadgeReceived(entity);
    }

    /**
     * This one handler serves all three requests. An ApiException shows its own message, and any
     * other error shows a fixed retry-later text.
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
