package cn.com.calvelor.www.presenter.home;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.manager.BadgeManager;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.http.response.ProfileResponse;

import rx.Subscription;
import rx.functions.Action1;

import javax.inject.Inject;

/**
 * Shows the signed-in account on the profile page and refreshes it from the server once a day,
 * or sooner when the heartbeat says the profile changed.
 */
public class ProfilePresenter extends RxPresenter<ProfileContract.View> {

    private final BadgeManager badgeManager;
    private final AccountDataManager accountDataManager;

    @Inject
    public ProfilePresenter(BadgeManager badgeManager, AccountDataManager accountDataManager) {
        this.badgeManager = badgeManager;
        this.accountDataManager = accountDataManager;
    }

    public void release() {
        mCompositeSubscription.clear();
    }

    /**
     * The signed-in account, or null when nobody is signed in.
     */
    public AccountBean getAccount() {
        if (accountDataManager.getUserSid() == null) {
            return null;
        }
        return accountDataManager.getAccount();
    }

    /**
     * Shows the account held locally, or the signed-out header.
     */
    public void loadAccount() {
        if (mView == null) {
            return;
        }
        AccountBean account = getAccount();
        if (account != null) {
            mView.showAccount(account);
        } else {
            mView.showLoggedOut();
        }
    }

    /**
     * Asks the server for the profile when the local copy is a day old or the heartbeat flagged a
     * change, and shows what comes back.
     */
    public void refresh() {
        if (getAccount() == null) {
            return;
        }
        long lastRefresh = BaseApplication.getAppComponent().preferencesHelper()
                .getLongValue(PreferencesHelper.LAST_REFRESH_PROFILE_TIMESTAMP);
        boolean flagged = badgeManager.getBadgeEntity().getRefreshProfile() > 0;
        if (!flagged && System.currentTimeMillis() - lastRefresh < PreferencesHelper.REFRESH_PROFILE_TIMESTAMP) {
            return;
        }
        Subscription subscription = accountDataManager.refreshProfile()
                .subscribe(new Action1<ProfileResponse>() {
                    @Override
                    public void call(ProfileResponse response) {
                        if (mView != null && response.getAccount() != null) {
                            mView.showAccount(response.getAccount());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
