/*
 * Reads the account from AccountDataManager, both to show it when a view attaches and when asked
 * for it, and turns quiet-hour changes and logout into server calls. Each call's subscription goes
 * into the inherited composite subscription. Success callbacks report to the view only while one
 * is attached. Both requests share one error handler, which shows an ApiException's own message
 * and a fixed text for anything else. Local account data is cleared only after the server confirms
 * the sign-out.
 */
package cn.com.calvelor.www.presenter.profile;

import android.content.Context;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.model.SettingBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.MsgResponse;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Shows the logged-in account on the settings screen, sends quiet-hour changes to the server and
 * logs the user out.
 */
public class SettingPresenter extends RxPresenter<SettingContract.SettingView> implements SettingContract.Presenter {

    private AccountDataManager mAccountDataManager;

    public SettingPresenter(AccountDataManager accountDataManager) {
        this.mAccountDataManager = accountDataManager;
    }

    @Override
    public void attachView(Context context, SettingContract.SettingView view) {
        super.attachView(context, view);
        // The account is shown straight away when one is stored; with no stored account the view
        // gets no call.
        AccountBean account = mAccountDataManager.getAccount();
        if (account != null) {
            mView.showAccountInfo(account);
        }
    }

    @Override
    public AccountBean getAccount() {
        return mAccountDataManager.getAccount();
    }

    /**
     * 免打扰设置修改；成功后账户中的设置已更新
     */
    @Override
    public void updateQuiet(final SettingBean.Quiet quiet) {
        Subscription subscription = mAccountDataManager.setQuiet(quiet)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        // The emitted Boolean is ignored: any emitted value counts as success, and
                        // the view gets the quiet setting that was sent, not one read back from
                        // the server.
                        if (mView != null) {
                            mView.showQuietTime(quiet);
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * 注销：服务器注销成功后清除本地账户信息
     */
    @Override
    public void logout() {
        Subscription subscription = mAccountDataManager.signOut()
                .subscribe(new Action1<MsgResponse>() {
                    @Override
                    public void call(MsgResponse response) {
                        // Local logout runs even with no view attached, so the stored account is
                        // cleared whatever the screen's state.
                        mAccountDataManager.onLogout();
                        if (mView != null) {
                            mView.onLogoutSuccess();
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * An instance field initialised at construction, so it exists before any request subscribes
     * with it.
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
