package cn.com.calvelor.www.presenter.account;

import android.text.TextUtils;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.VerifyCodeResponse;
import cn.com.calvelor.www.util.ToastUtil;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Asks the server to text a verify code to a phone, for registering or for resetting a forgotten
 * password. The view starts its resend countdown only once the code was sent.
 */
public class VerifyCodePresenter extends RxPresenter<VerifyCodeContract.VerifyCodeContractView> implements VerifyCodeContract.Presenter {

    private AccountDataManager mAccountDataManager;

    public VerifyCodePresenter(AccountDataManager accountDataManager) {
        this.mAccountDataManager = accountDataManager;
    }

    /**
     * 获取验证码
     */
    @Override
    public void requestVerifyCode(String phone, VerifyCodeContract.VerifyCodeCallback callback) {
        Subscription subscription = mAccountDataManager.getVerifyCode(phone, callback.getType())
                .subscribe(new Action1<VerifyCodeResponse>() {
                    @Override
                    public void call(VerifyCodeResponse response) {
                        if (mView != null) {
                            String msg = response.getResponseMsg();
                            mView.onCodeSent(TextUtils.isEmpty(msg) ? "验证码已发送" : msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The widget has no error display of its own, so the message is shown here.
                        String msg = throwable instanceof ApiException ? throwable.getMessage() : "验证码获取失败，请稍后再试";
                        if (mView != null && !TextUtils.isEmpty(msg)) {
                            ToastUtil.shortShow(msg);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
