/*
 * Shows a company verification screen where the user submits a code or email, waits for review,
 * sees the verified company and can cancel verification. initEventAndData asks the presenter for
 * the current company info. The result arrives through showCompanyInfo, which picks one of two
 * layouts from the bean's verified state. Later results arrive through showWaitingVerify,
 * showVerifySuccess and showCancelSuccess, and each of them updates the layouts and the canSubmit
 * flag. canSubmit decides whether a tap on the verify button sends anything, and any edit to the
 * input sets it back to true.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.VerifyCompanyContract;
import cn.com.calvelor.www.presenter.profile.VerifyCompanyPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.CompanyInfoBean;
import cn.com.calvelor.www.ui.common.dialogs.NormalDialog;
import cn.com.calvelor.www.util.SystemUtil;
import cn.com.calvelor.www.util.TextClickSpannable;
import cn.com.calvelor.www.util.ToastUtil;

public class VerifyCompanyFragment extends BaseFragment<VerifyCompanyPresenter> implements VerifyCompanyContract.VerifyCompanyView , TextClickSpannable.OnTextClickListener{

    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;

    @BindView(R.id.btn_verify)
    TextView mBtnVerify;

    @BindView(R.id.tv_wait_notice)
    TextView mTvWaitVerify;

    @BindView(R.id.layout_waiting_verify)
    LinearLayout mLayoutWaitingVerify;

    @BindView(R.id.layout_verify_success)
    LinearLayout mLayoutVerifySuccess;

    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;

    @BindView(R.id.tv_reset_tip)
    TextView mTvResetTip;


    /**
     * False while a verification is pending or complete, so verify taps are ignored; set true
     * again by any text edit and by showCancelSuccess.
     */
    private boolean canSubmit = true;


    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_company;
    }

    @Override
    protected void initEventAndData() {
        getActivity().setTitle(R.string.profile_normenex_company_identification);

        // Any edit re-arms submission and restores the default button text and background, undoing
        // the orange waiting style applied in showWaitingVerify.
        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                canSubmit = true;
                mBtnVerify.setBackgroundResource(R.drawable.button_selector_4dp);
                mBtnVerify.setText(getString(R.string.verify));
                mBtnVerify.setEnabled(true);
                mTvWaitVerify.setVisibility(View.GONE);
                // The button ends up enabled only for non-blank input, so a text of "   " disables
                // it even though the line above enabled it.
                if(TextUtils.isEmpty(mEtVerifyCode.getText().toString().trim())){
                    mBtnVerify.setEnabled(false);
                }else{
                    mBtnVerify.setEnabled(true);
                }
            }
        });

        // Until the company info arrives, the screen shows the layout exactly as inflated.
        mPresenter.getCompanyInfo();
    }

    @Override
    public void showCompanyInfo(CompanyInfoBean bean) {
        // A null bean, or a verified value other than 0, 1 or 2, leaves the screen unchanged.
        if(bean != null){
            switch (bean.getVerified()){
                // State 0 (not verified) shows only the input layout.
                case 0:
                    mLayoutWaitingVerify.setVisibility(View.VISIBLE);
                    mLayoutVerifySuccess.setVisibility(View.GONE);
                    break;
                case 1:
                    // Setting the text fires the watcher, which re-arms submission and resets the
                    // button, so showWaitingVerify must run after it to re-apply the waiting
                    // state.
                    mEtVerifyCode.setText(bean.getEmail());
                    showWaitingVerify(bean);
                    break;
                case 2:
                    showVerifySuccess(bean);
                    break;
            }
        }
    }

    @OnClick(R.id.btn_verify)
    public void onClick() {
        // With canSubmit false the tap does nothing at all, not even a toast.
        if(canSubmit){
            String editText = mEtVerifyCode.getText().toString().trim();
            // Blank input shows a prompt toast and sends no request.
            if(TextUtils.isEmpty(editText)){
                ToastUtil.show("请输入认证码或邮箱进行认证");
                return;
            }
            mPresenter.verifyCompany(editText);
            // The keyboard is hidden only after the request has been handed to the presenter.
            SystemUtil.hideSoftInputFromWindow(getActivity());
        }

    }

    @Override
    public void showVerifySuccess(CompanyInfoBean bean) {
        canSubmit = false;
        mLayoutWaitingVerify.setVisibility(View.GONE);
        mLayoutVerifySuccess.setVisibility(View.VISIBLE);
        // The company_name string is used as a format pattern that takes the bean's name.
        mTvCompanyName.setText(String.format(getString(R.string.company_name),bean.getName()));
        String text = mTvResetTip.getText().toString();
        TextClickSpannable builder = new TextClickSpannable(getActivity(),text);
        // the last six characters of the tip act as the clickable cancel link
        builder.buildClickSpanable(mTvResetTip,text.length() - 6  ,text.length());
        // Taps on the clickable span call back into onTextClick on this fragment.
        builder.setOnTextClickListener(this);
    }

    @Override
    public void showCancelSuccess() {
        canSubmit = true;
        ToastUtil.show("成功取消认证");
        // Clearing the field also fires the watcher, which leaves the button disabled because the
        // text is now empty.
        mEtVerifyCode.setText("");
        mLayoutWaitingVerify.setVisibility(View.VISIBLE);
        mLayoutVerifySuccess.setVisibility(View.GONE);
    }

    @Override
    public void showWaitingVerify(CompanyInfoBean bean) {
        canSubmit = false;
        mLayoutWaitingVerify.setVisibility(View.VISIBLE);
        mLayoutVerifySuccess.setVisibility(View.GONE);
        mBtnVerify.setText(getString(R.string.waiting_verify));
        mBtnVerify.setBackgroundResource(R.drawable.button_selector_orange);
        // The notice text is built by formatting the bean's email into wait_verify_notice.
        mTvWaitVerify.setText(String.format(getString(R.string.wait_verify_notice),bean.getEmail()));
        mTvWaitVerify.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTextClick(View view) {
        // A SELECT dialog asks the user to confirm cancelling the verification.
        NormalDialog dialog = new NormalDialog(getActivity(), NormalDialog.DialogType.SELECT);
        dialog.setTitleText("提示");
        dialog.setMessage("确认取消认证吗？");
        dialog.setConfirmText(R.string.confirm);
        dialog.setNegativeText(R.string.cancel);
        dialog.setMessageGravity(NormalDialog.TextGravity.GRAVITY_CENTER);
        dialog.setOnActionListener(new NormalDialog.ActionListener() {
            @Override
            public void onAction(Dialog dialog, NormalDialog.ButtonType button) {
                // Only the positive button asks the presenter to cancel; the dialog is closed
                // whichever button was pressed.
                if(button.equals(NormalDialog.ButtonType.POSITIVE)){
                    mPresenter.cancelVerify();
                }
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
