/*
 * Phone verification-code input row. A tap on the get-code label checks the stored phone number
 * and, if it passes, hands it with the caller's callback to the presenter. When onCodeSent is
 * called, the label is disabled and shows a countdown. The countdown runs with this view acting as
 * its own Runnable on a Handler, one tick per second, until the label is re-enabled after 60
 * ticks. onDestroy removes the Runnable from the handler so no tick runs after the view is
 * destroyed.
 */
package cn.com.calvelor.www.ui.account.views;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.account.VerifyCodeContract;
import cn.com.calvelor.www.presenter.account.VerifyCodePresenter;
import cn.com.calvelor.www.base.BaseView;
import cn.com.calvelor.www.util.NormenexProfileCheckUtils;
import cn.com.calvelor.www.util.ToastUtil;

public class VerifyCodeView extends BaseView<VerifyCodePresenter> implements VerifyCodeContract.VerifyCodeContractView, Runnable {

    /**
     * The label shows 60 when the code is sent, then 59 down to 1 over the following ticks; the
     * 60th tick resets it, so it stays disabled for about 60 seconds.
     */
    private static final int COUNTDOWN_SECONDS = 60;
    private static final int COUNTDOWN_INTERVAL_MS = 1000;

    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.tv_get_verify)
    TextView mTvGetVerify;

    private VerifyCodeContract.VerifyCodeCallback listener;
    private Handler handler;
    /**
     * Stored trimmed by setPhoneNumber and read only when the get-code label is tapped.
     */
    private String phoneNumber = "";
    private int elapsedSeconds = 0;

    public VerifyCodeView(Context context, VerifyCodeContract.VerifyCodeCallback listener) {
        super(context);
        this.listener = listener;
        mEtVerifyCode.setSingleLine(true);
        handler = new Handler();
    }

    @Override
    protected int getLayout() {
        return R.layout.view_verify_code;
    }

    @Override
    protected void initInject() {
        getViewComponent().inject(this);
    }

    public String getVerifyCode() {
        return mEtVerifyCode.getText().toString().trim();
    }

    /**
     * A null argument throws NullPointerException from trim().
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber.trim();
    }

    @Override
    public View getView() {
        return mView;
    }

    // 获取验证码
    @OnClick(R.id.tv_get_verify)
    public void onViewClicked() {
        if (!NormenexProfileCheckUtils.isRightMobile(mContext, phoneNumber)){
            ToastUtil.shortShow("请输入正确的手机号");
            return;
        }
        mPresenter.requestVerifyCode(phoneNumber, listener);
    }

    public void focusCodeInput() {
        mEtVerifyCode.requestFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(this);
    }

    @Override
    public void onCodeSent(@Nullable String message) {
        ToastUtil.show(message);
        // A disabled view does not deliver clicks, so no second code can be requested while the
        // countdown runs.
        mTvGetVerify.setEnabled(false);
        mTvGetVerify.setText(String.format(mContext.getString(R.string.verify_code_countdown), COUNTDOWN_SECONDS));
        handler.postDelayed(this, COUNTDOWN_INTERVAL_MS);
    }

    @Override
    public void run() {
        elapsedSeconds++;
        if (elapsedSeconds >= COUNTDOWN_SECONDS) {
            resetCountdown();
        } else {
            // The next tick is queued before the label is updated. For example, on the first tick
            // elapsedSeconds becomes 1 and the label shows 60 - 1 = 59.
            handler.postDelayed(this, COUNTDOWN_INTERVAL_MS);
            mTvGetVerify.setText(String.format(mContext.getString(R.string.verify_code_countdown), COUNTDOWN_SECONDS - elapsedSeconds));
        }
    }

    /**
     * Zeroing the count lets the next onCodeSent run a full 60 ticks, and removing callbacks drops
     * any tick still queued.
     */
    private void resetCountdown() {
        elapsedSeconds = 0;
        handler.removeCallbacks(this);
        mTvGetVerify.setEnabled(true);
        mTvGetVerify.setText(mContext.getString(R.string.account_text_obtain_verify_code));
    }
}
