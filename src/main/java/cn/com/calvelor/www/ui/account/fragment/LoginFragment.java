/*
 * Runs the phone-and-password login screen. It prefills the last phone, checks input on confirm,
 * then shows a progress dialog and calls the presenter's login. The dialog is dismissed by
 * onAccountResult with type 0, which also posts an AccountCloseEvent with type 0, or by showError.
 * The forget-password and register links hand off to AccountActivity.
 */
package cn.com.calvelor.www.ui.account.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.account.AccountContract;
import cn.com.calvelor.www.presenter.account.AccountPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.remote.progress.ServiceProgressDialog;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.account.event.AccountCloseEvent;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.NormenexProfileCheckUtils;
import cn.com.calvelor.www.util.ToastUtil;

public class LoginFragment extends BaseFragment<AccountPresenter> implements AccountContract.AccountView {



    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;


    /**
     * Created in initEventAndData; shown before each login request and dismissed when the outcome
     * arrives.
     */
    private ServiceProgressDialog progressDialog;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_login_layout;
    }

    @Override
    protected void initEventAndData() {
        etPhone.setText(mPresenter.getLastPhone());
        // Keeps the prefilled phone field from holding focus when the screen opens.
        etPhone.clearFocus();
        progressDialog = new ServiceProgressDialog(mContext);
    }


    @Override
    public void onAccountResult(AccountBean account, int type, String msg) {
        switch (type) {
            case 0:
                // The dialog may not be showing, so it is dismissed only when it is.
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                ToastUtil.shortShow(msg);

                EventBusUtil.post(new AccountCloseEvent(account, 0));

                break;

            default:
                break;
        }
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @OnClick({R.id.bt_confirm, R.id.tv_forget_password,R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                String phone = etPhone.getText().toString().trim();
                // The phone is trimmed before the check, but the password is sent exactly as
                // typed. Only emptiness is tested, so a single space passes.
                if (!NormenexProfileCheckUtils.isRightMobile(getActivity(), phone)) {
                    etPhone.requestFocus();
                    ToastUtil.shortShow(getString(R.string.account_input_phone_error));
                } else if(etPassword.getText().toString().isEmpty()){
                    etPassword.requestFocus();
                    ToastUtil.shortShow(getString(R.string.account_input_password_error));
                } else {
                   // Shown before the request so that it stays visible until onAccountResult or
                   // showError dismisses it.
                   progressDialog.show();
                    mPresenter.login(phone,etPassword.getText().toString());
                }
                break;
            case R.id.tv_forget_password:
                AccountActivity.startForgetPassword(getActivity());
                break;
            case R.id.tv_register:
                AccountActivity.startRegister(getActivity());
                break;
        }
    }
}
