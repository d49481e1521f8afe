package cn.com.calvelor.www.ui.hollobicycle.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.presenter.hollobicycle.ScanCodeContract;
import cn.com.calvelor.www.presenter.hollobicycle.ScanCodeHandlePresenter;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.event.ContractListener;
import cn.com.calvelor.www.ui.event.ContractResult;
import cn.com.calvelor.www.util.EventBusUtil;

/**
 * 输入车身编码开锁. Opened from the bike scanner when the code cannot be scanned; the number goes to
 * the same presenter as a scanned code, and the screen closes once the unlock has begun.
 */
public class UnlockByBicycleIdActivity extends BaseActivity<ScanCodeHandlePresenter>
        implements ScanCodeContract.ScanCodeView, ContractListener {

    @BindView(R.id.bicycle_unlock_id_edit)
    EditText bicycleIdEdit;
    @BindView(R.id.bicycle_unlock_id_btn)
    TextView unlockBtn;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bicycle_unlock_by_id_layout;
    }

    @Override
    protected void initEventAndData() {
        TitleBarFragment titleBar = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.bicycle_unlock_by_id_titlebar);
        titleBar.setTitle("编码开锁");
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * The button stays off while the number is with the server.
     */
    @OnClick(R.id.bicycle_unlock_id_btn)
    void onUnlockClick(View v) {
        unlockBtn.setEnabled(false);
        mPresenter.unlockByBicycleId(bicycleIdEdit.getText().toString().trim());
    }

    /**
     * The number could not be used; another one may be tried.
     */
    @Override
    public void restartScanning() {
        unlockBtn.setEnabled(true);
    }

    /**
     * A refusal that the server's message has already shown comes empty and is dropped.
     */
    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            super.showError(msg);
        }
    }

    @Override
    public void onContractResult(ContractResult result) {
        finish();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, UnlockByBicycleIdActivity.class));
    }
}
