/*
 * Handles changing the password of the current account. On confirm it checks the current and new
 * passwords against a six-character minimum and that both new-password entries match, then asks
 * the presenter to change the password. A result of type 1 shows a toast and posts an
 * AccountCloseEvent with type 2, and other types are ignored.
 */
package cn.com.calvelor.www.ui.account.fragment;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.account.AccountContract;
import cn.com.calvelor.www.presenter.account.AccountPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.ui.account.event.AccountCloseEvent;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.ToastUtil;

public class ResetPasswordFragment extends BaseFragment<AccountPresenter> implements AccountContract.AccountView {


    @BindView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @BindView(R.id.et_password_1)
    EditText mEtPassword1;
    @BindView(R.id.et_password_2)
    EditText mEtPassword2;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_reset_pwd_layout;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void onAccountResult(AccountBean mAccount, int type, String msg) {
       // Success here arrives as type 1, unlike the type 0 the other account fragments react to.
       switch (type){
           case 1:
               ToastUtil.shortShow(msg);
               EventBusUtil.post(new AccountCloseEvent(mAccount, 2));
               break;

           default:
       }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        String oldPwd = mEtOldPwd.getText().toString().trim();
        String pwd1 = mEtPassword1.getText().toString().trim();
        String pwd2 = mEtPassword2.getText().toString().trim();
        // Lengths are taken after trimming, so "  abcde " counts as 5 and fails.
        if (oldPwd.length() < 6) {
            ToastUtil.shortShow("当前密码至少6个字符");
            mEtOldPwd.requestFocus();
        } else if (pwd1.length() < 6) {
            ToastUtil.shortShow("新密码至少6个字符");
            mEtPassword1.requestFocus();
        } else if (!TextUtils.equals(pwd1,pwd2)) {
            ToastUtil.shortShow("两次输入新密码不一致，请核对");
            mEtPassword1.requestFocus();
        } else {
            mPresenter.changePassword(oldPwd,pwd1);
        }
    }

}
