/*
 * Holds the account state and the two helpers that the data managers share. The constructor stores
 * a database helper and a network helper, then starts loading the stored account into mAccount.
 * updateAccount writes mAccount back, and the progress-dialog methods pass straight through to the
 * network helper.
 */
package cn.com.calvelor.www.data.manager;

import android.content.Context;

import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.remote.RetrofitHelper;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class BaseDataManager {

    protected DatabaseHelper mDatabaseHelper;
    protected RetrofitHelper mRetrofitHelper;
    protected CompositeSubscription mCompositeSubscription;

    /**
     * Stays null until the database's account observable emits, so callers of getAccount may see
     * null before then.
     */
    protected AccountBean mAccount = null;

    public BaseDataManager(RetrofitHelper retrofitHelper, DatabaseHelper databaseHelper) {
        mDatabaseHelper = databaseHelper;
        mRetrofitHelper = retrofitHelper;
        mCompositeSubscription = new CompositeSubscription();
        // Called last so that both helpers are already set when the database is read.
        initAccount();
    }

    /**
     * 显示进度窗口
     */
    public void showProcessDialog(Context context) {
        mRetrofitHelper.showProcessDialog(context);
    }

    /**
     * 关闭进度窗口
     */
    public void dismissProcessDialog() {
        mRetrofitHelper.dismissProcessDialog();
    }

    /**
     * 初始化用户帐户信息
     */
    public void initAccount() {
        // The subscription is neither kept nor unsubscribed, and a load error is only printed,
        // which leaves mAccount as it was.
        mDatabaseHelper.getAccount()
                .subscribe(new Action1<AccountBean>() {
                    @Override
                    public void call(AccountBean account) {
                        mAccount = account;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    public void updateAccount() {
        // Writes whatever mAccount holds at call time, including null if loading has not finished;
        // the Boolean outcome is ignored.
        mDatabaseHelper.updateAccount(mAccount)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null)
                            throwable.printStackTrace();
                    }
                });
    }

    public AccountBean getAccount() {
        return mAccount;
    }
}
