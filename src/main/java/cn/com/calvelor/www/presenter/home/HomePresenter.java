package cn.com.calvelor.www.presenter.home;

import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.http.response.ProfileResponse;
import cn.com.calvelor.www.ui.event.AccountChangeEvent;
import cn.com.calvelor.www.util.CheckUpdateUtil;
import cn.com.calvelor.www.util.EventBusUtil;

import rx.Subscription;
import rx.functions.Action1;

import javax.inject.Inject;

/**
 * Runs the account side of the home screen: the heartbeat while home is alive, the update check,
 * taking over an older install's login, and fetching the signed-in user's current tickets, which
 * are handed on as an AccountChangeEvent for the ticket service to store.
 */
public class HomePresenter extends RxPresenter<HomeTabContract.HomeTabView> {

    private final AccountDataManager accountDataManager;
    private final PreferencesHelper preferencesHelper;

    @Inject
    public HomePresenter(AccountDataManager accountDataManager, PreferencesHelper preferencesHelper) {
        this.accountDataManager = accountDataManager;
        this.preferencesHelper = preferencesHelper;
    }

    private boolean isLoggedIn() {
        return preferencesHelper.getStringValue(PreferencesHelper.ACCOUNT_SID) != null;
    }

    /**
     * Starts the heartbeat that feeds the badges, registers this device for the signed-in user's
     * pushes and checks for a newer version of the app.
     */
    public void start() {
        accountDataManager.startHeart();
        if (isLoggedIn()) {
            accountDataManager.registerPushToken();
        }
        if (mContext instanceof BaseActivity) {
            new CheckUpdateUtil(mContext, (BaseActivity) mContext, accountDataManager);
        }
    }

    public void stop() {
        accountDataManager.stopHeart();
        mCompositeSubscription.clear();
    }

    /**
     * Takes over the login of an older install of the app, when there is one.
     */
    public void loadAccount() {
        if (mContext != null) {
            accountDataManager.handleOldAccountInfo(mContext);
        }
    }

    /**
     * Refreshes the signed-in user's profile, which carries the current tickets. On success they
     * are posted for the ticket service; on failure the service is told so, and it loads the
     * tickets by itself.
     */
    public void loadTickets() {
        if (!isLoggedIn()) {
            return;
        }
        Subscription subscription = accountDataManager.refreshProfile()
                .subscribe(new Action1<ProfileResponse>() {
                    @Override
                    public void call(ProfileResponse response) {
                        AccountBean account = response.getAccount();
                        if (account != null) {
                            EventBusUtil.post(new AccountChangeEvent(account.getUser(), account.getCurrentTicket()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AccountBean account = accountDataManager.getAccount();
                        EventBusUtil.post(new AccountChangeEvent(account != null ? account.getUser() : null, false));
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
