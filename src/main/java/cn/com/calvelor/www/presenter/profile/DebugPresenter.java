/*
 * Serves the developer screen with read-only values. The host is the UrlConstants.HOST constant.
 * The uid and sid are read from AccountDataManager on every call, so each value is the stored
 * session at the moment of asking.
 */
package cn.com.calvelor.www.presenter.profile;

import android.content.Context;

import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.remote.UrlConstants;

/**
 * Gives the developer screen the API host in use and the stored session ids.
 */
public class DebugPresenter implements DebugContract.Presenter {

    private AccountDataManager mAccountDataManager;

    private Context mContext;

    private DebugContract.View mView;

    public DebugPresenter(AccountDataManager accountDataManager) {
        this.mAccountDataManager = accountDataManager;
    }

    @Override
    public void attachView(Context context, DebugContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void detachView() {
        // Both references are dropped on detach; the three getters use neither, so they keep
        // answering after detachView.
        mView = null;
        mContext = null;
    }

    @Override
    public String getHost() {
        return UrlConstants.HOST;
    }

    @Override
    public String getSid() {
        return mAccountDataManager.getUserSid();
    }

    @Override
    public String getUid() {
        return mAccountDataManager.getUserUid();
    }
}
