/*
 * Drives a password-recovery screen that embeds a verification-code view, feeds it the phone
 * number as it is typed, and checks the phone, code and new password before handing them to the
 * injected presenter. The presenter reports back through onAccountResult. On success this posts an
 * AccountCloseEvent with type 3 for whoever subscribes. initEventAndData reads mPresenter, so it
 * relies on the injection in initInject having already happened.
 */
package cn.com.calvelor.www.ui.account.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.account.AccountContract;
import cn.com.calvelor.www.presenter.account.AccountPresenter;
import cn.com.calvelor.www.presenter.account.VerifyCodeContract;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.ui.account.event.AccountCloseEvent;
import cn.com.calvelor.www.ui.account.views.VerifyCodeView;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.NormenexProfileCheckUtils;
import cn.com.calvelor.www.util.ToastUtil;

public class ForgetPasswordFragment extends BaseFragment<AccountPresenter> implements AccountContract.AccountView {


    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.view_verify_code)
    LinearLayout mLayoutVerifyCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;

    /**
     * Created in initEventAndData and released in onDestroy. It stays null until the first of
     * those runs, which is why onDestroy checks it.
     */
    private VerifyCodeView verifyCodeView;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_forget_password_layout;
    }

    @Override
    protected void initEventAndData() {
        // Passes EForgetPassword as the flow constant to the code view, then inserts its view into
        // the placeholder layout at full width and height.
        verifyCodeView = new VerifyCodeView(getActivity(), VerifyCodeContract.VerifyCodeCallback.EForgetPassword);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        verifyCodeView.getView().setLayoutParams(params);
        mLayoutVerifyCode.addView(verifyCodeView.getView());
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every edit pushes the raw, untrimmed phone text into the code view, so it always
                // holds the current number.
                verifyCodeView.setPhoneNumber(mEtPhone.getText().toString());
            }
        });

        // The prefill runs after the watcher is attached, so the last used phone also reaches
        // verifyCodeView through afterTextChanged.
        mEtPhone.setText(mPresenter.getLastPhone());

    }

    @Override
    public void onDestroy() {
        // verifyCodeView is null if the fragment is destroyed before initEventAndData ran. Its own
        // cleanup runs before the fragment's.
        if (verifyCodeView != null) {
            verifyCodeView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onAccountResult(AccountBean account, int type, String msg) {
        // Type 0 shows the message and posts a close event with type 3. Type 10 only shows the
        // short toast, and every other type is ignored.
        switch (type) {
            case 0:
                ToastUtil.show(msg);
                EventBusUtil.post(new AccountCloseEvent(account, 3));
                break;

            case 10:
                ToastUtil.shortShow(msg);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_confirm, R.id.tv_can_not_get_verify_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                submit();
                break;
            case R.id.tv_can_not_get_verify_code:
                WebViewActivity.openUrl(getActivity(), UrlConstants.BICYCLE_SERVICE);
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure, which focuses the offending input and
     * shows a toast: phone format, then empty code, then code shorter than the resource minimum,
     * then password shorter than its minimum. Only when all pass does resetForgotPassword get
     * called.
     */
    private void submit() {
        String phone = mEtPhone.getText().toString().trim();
        String code = verifyCodeView.getVerifyCode();
        String pwd = mEtPassword.getText().toString().trim();
        if (!NormenexProfileCheckUtils.isRightMobile(getActivity(), phone)) {
            mEtPhone.requestFocus();
            ToastUtil.shortShow(getString(R.string.account_input_phone_error));
        } else if (TextUtils.isEmpty(code)) {
            verifyCodeView.focusCodeInput();
            ToastUtil.shortShow(getString(R.string.account_input_verify_error));
        } else if (code.length() < getResources().getInteger(R.integer.account_verify_code_min_length)) {
            verifyCodeView.focusCodeInput();
            ToastUtil.shortShow(getString(R.string.verify_code_to_short));
        } else if (pwd.length() < getResources().getInteger(R.integer.password_min_length)) {
            mEtPassword.requestFocus();
            ToastUtil.shortShow(getString(R.string.password_length_to_short));
        } else {
            mPresenter.resetForgotPassword(phone, pwd, code);
        }
    }
}
