/*
 * Each public action starts one AccountDataManager request and subscribes with a success callback
 * and the shared mErrorAction. The three calls that end logged in (login, register,
 * forgot-password reset) all report through onAccountResponse as type 0. A password change reports
 * type 1 with the stored account. Every server message passes through messageOr, so the view never
 * gets an empty text.
 */
package cn.com.calvelor.www.presenter.account;

import android.text.TextUtils;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.AccountResponse;
import cn.com.calvelor.www.http.response.MsgResponse;
import cn.com.calvelor.www.util.Md5;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Runs the account requests of the login, register, forgot-password and change-password screens.
 * AccountDataManager stores the new session (uid, sid, phone, account, IM login) before the view
 * hears of the result.
 */
public class AccountPresenter extends RxPresenter<AccountContract.AccountView> implements AccountContract.Presenter {

    private AccountDataManager mAccountDataManager;

    public AccountPresenter(AccountDataManager accountDataManager) {
        this.mAccountDataManager = accountDataManager;
    }

    /**
     * 上次登录使用的手机号
     */
    @Override
    public String getLastPhone() {
        // Reads the phone number AccountDataManager holds; the presenter keeps no copy of its own.
        return mAccountDataManager.getPhone();
    }

    /**
     * 登录；密码与注册、找回密码一样以 MD5 发送
     */
    @Override
    public void login(String phone, String password) {
        // The password is hashed with Md5.md5String here, before it reaches the data manager; the
        // phone goes as typed.
        Subscription subscription = mAccountDataManager.login(phone, Md5.md5String(password))
                .subscribe(new Action1<AccountResponse>() {
                    @Override
                    public void call(AccountResponse response) {
                        onAccountResponse(response, "登录成功");
                    }
                }, mErrorAction);
        // The subscription is kept with the presenter's other pending requests rather than
        // dropped.
        mCompositeSubscription.add(subscription);
    }

    /**
     * 注册，成功后即为登录状态
     */
    @Override
    public void register(String phone, String password, String verifyCode) {
        // Success goes through onAccountResponse like login, so the view sees type 0 and the
        // account from the response.
        Subscription subscription = mAccountDataManager.register(phone, password, verifyCode)
                .subscribe(new Action1<AccountResponse>() {
                    @Override
                    public void call(AccountResponse response) {
                        onAccountResponse(response, "注册成功");
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * 忘记密码：验证码重置密码，成功后即为登录状态
     */
    @Override
    public void resetForgotPassword(String phone, String password, String verifyCode) {
        // forgetPwd also answers with an AccountResponse, which is why a reset ends logged in and
        // reports type 0.
        Subscription subscription = mAccountDataManager.forgetPwd(phone, password, verifyCode)
                .subscribe(new Action1<AccountResponse>() {
                    @Override
                    public void call(AccountResponse response) {
                        onAccountResponse(response, "密码重置成功");
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * 修改当前账户密码
     */
    @Override
    public void changePassword(String oldPassword, String newPassword) {
        // modifyPwd answers only with a message, so the account given to the view is the one
        // AccountDataManager already holds.
        Subscription subscription = mAccountDataManager.modifyPwd(oldPassword, newPassword)
                .subscribe(new Action1<MsgResponse>() {
                    @Override
                    public void call(MsgResponse response) {
                        // A response may arrive when no view is attached; the result is then
                        // dropped.
                        if (mView != null) {
                            mView.onAccountResult(mAccountDataManager.getAccount(), 1,
                                    messageOr(response.getResponseMsg(), "密码修改成功"));
                        }
                    }
                }, mErrorAction);
        mCompositeSubscription.add(subscription);
    }

    /**
     * For example, an empty server message with defaultMsg "登录成功" shows "登录成功"; a non-empty
     * message shows as sent.
     */
    private void onAccountResponse(AccountResponse response, String defaultMsg) {
        if (mView != null) {
            mView.onAccountResult(response.getAccount(), 0, messageOr(response.getResponseMsg(), defaultMsg));
        }
    }

    /**
     * Used by all four requests: an ApiException shows its own message, and any other throwable
     * shows the generic retry text.
     */
    private Action1<Throwable> mErrorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (mView != null) {
                mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "请求失败，请稍后再试");
            }
        }
    };

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either falls back to defaultMsg.
     */
    private static String messageOr(String msg, String defaultMsg) {
        return TextUtils.isEmpty(msg) ? defaultMsg : msg;
    }
}
