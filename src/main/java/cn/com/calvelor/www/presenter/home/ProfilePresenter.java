package cn.com.calvelor.www.presenter.home;

import android.content.Context;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.manager.BadgeManager;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.http.response.ProfileResponse;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import javax.inject.Inject;

/**
 * Shows the signed-in account on the profile page and refreshes it from the server once a day,
 * or sooner when the heartbeat says the profile changed.
 */
public class ProfilePresenter implements BasePresenter<ProfileContract.View> {

    private final BadgeManager badgeManager;
    private final AccountDataManager accountDataManager;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private ProfileContract.View view;

    @Inject
    public ProfilePresenter(BadgeManager badgeManager, AccountDataManager accountDataManager) {
        this.badgeManager = badgeManager;
        this.accountDataManager = accountDataManager;
    }

    @Override
    public void attachView(Context context, ProfileContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        this.view = null;
    }

    public void release() {
        subscriptions.clear();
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
        if (view == null) {
            return;
        }
        AccountBean account = getAccount();
        if (account != null) {
            view.showAccount(account);
        } else {
            view.showLoggedOut();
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
                        if (view != null && response.getAccount() != null) {
                            view.showAccount(response.getAccount());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        subscriptions.add(subscription);
    }
}
