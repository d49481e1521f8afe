package cn.com.calvelor.www.presenter.account;

import android.support.annotation.Nullable;

import cn.com.calvelor.www.base.BasePresenter;

/**
 * The SMS verify-code widget (VerifyCodeView) and its presenter.
 */
public interface VerifyCodeContract {

    /**
     * Which flow asks for the code; the server sends a code of the matching kind.
     */
    enum VerifyCodeCallback {
        ERegister(1),
        EForgetPassword(2);

        private final int type;

        VerifyCodeCallback(int type) {
            this.type = type;
        }

        /**
         * The "type" sent with the verify-code request.
         */
        public int getType() {
            return type;
        }
    }

    interface VerifyCodeContractView {

        /**
         * The code was sent; message is the server's text for the user.
         */
        void onCodeSent(@Nullable String message);
    }

    interface Presenter extends BasePresenter<VerifyCodeContractView> {

        void requestVerifyCode(String phone, VerifyCodeCallback callback);
    }
}
