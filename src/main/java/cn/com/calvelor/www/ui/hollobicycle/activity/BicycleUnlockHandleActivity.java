/*
 * Runs the bicycle unlock screen. It reads a BicycleUnlockInfo from the launching intent and
 * passes it to the presenter's startUnlock; after that it only displays what the presenter reports
 * through the UnlockView callbacks: percent progress, tips and the final state. The back key is
 * swallowed and the title bar has no home button while this screen is open. Missing or wrong data
 * closes the screen before any unlock starts.
 */
package cn.com.calvelor.www.ui.hollobicycle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobicycle.UnlockContract;
import cn.com.calvelor.www.presenter.hollobicycle.BicycleUnlockHandlePresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.hollobicycle.blelock.BicycleUnlockInfo;
import cn.com.calvelor.www.util.ToastUtil;

import java.io.Serializable;

public class BicycleUnlockHandleActivity extends BaseActivity<BicycleUnlockHandlePresenter> implements UnlockContract.UnlockView {

    private TitleBarFragment titleBar;

    @BindView(R.id.bicycle_unlock_success_flag)
    ImageView unlockSuccessFlag;
    @BindView(R.id.bicycle_unlock_state_text)
    TextView unlockStateText;
    @BindView(R.id.bicycle_unlock_progress_text)
    TextView unlockProgressText;
    @BindView(R.id.bicycle_unlock_progress_value)
    TextView unlockProgressValue;
    @BindView(R.id.bicycle_unlock_progress_bar)
    ProgressBar unlockProgressBar;
    @BindView(R.id.bicycle_unlock_tip_text)
    TextView unlockTipText;
    @BindView(R.id.bicycle_unlock_proccess_view)
    View unlockProgressView;
    @BindView(R.id.bicycle_unlock_fruit_container)
    View unlockFruitView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bicycle_unlock_handle_layout;
    }

    @Override
    protected void initEventAndData() {
        initTitle();

        Bundle bundle = getIntent().getExtras();
        BicycleUnlockInfo unlockInfo = null;
        // Three cases: with no data extra, unlockInfo stays null and the screen simply finishes;
        // data of another type shows a toast and finishes; a BicycleUnlockInfo starts the unlock.
        if (bundle != null && bundle.containsKey("data")) {
            Serializable serializable = bundle.getSerializable("data");
            if (serializable instanceof BicycleUnlockInfo) {
                unlockInfo = (BicycleUnlockInfo) serializable;
            } else {
                ToastUtil.show(R.string.hollobicycle_toast_1);
                finish();
                return;
            }
        }

        if (unlockInfo != null) {
            mPresenter.startUnlock(unlockInfo);
        } else {
            finish();
        }
    }

    private void initTitle() {
        titleBar = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.bicycle_unlock_handle_titlebar);
        titleBar.setTitleRes(R.string.hollobicycle_text_13);
        // With the home button hidden and back consumed in onKeyDown, the screen offers no
        // built-in way out.
        titleBar.setHomeVisible(false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps it from the default handling that would finish the
        // activity; every other key passes through.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void showProgress(int progress) {
        // The same number feeds the label and the bar: 40 shows "40%" and sets the bar to 40 on
        // its own scale.
        unlockProgressValue.setText(progress + "%");
        unlockProgressBar.setProgress(progress);
    }

    @Override
    public void showUnlockState(BicycleUnlockHandlePresenter.UnlockState unlockState) {
        // Swaps the progress panel for the result panel; INVISIBLE keeps the progress panel's
        // space in the layout.
        unlockFruitView.setVisibility(View.VISIBLE);
        unlockProgressView.setVisibility(View.INVISIBLE);
        // Only Unlock_pwd sets text, as two lines; any other state keeps the text the layout
        // already shows.
        if (unlockState == BicycleUnlockHandlePresenter.UnlockState.Unlock_pwd) {
            String txt1 = getResources().getString(R.string.hollobicycle_text_14);
            String txt2 = getResources().getString(R.string.hollobicycle_text_15);
            unlockStateText.setText(txt1 + "\n" + txt2);
        }
    }

    @Override
    public void onUnlockFinished() {

    }

    @Override
    public void showTip(String showTip) {
        // A null or empty tip keeps the previous tip on screen.
        if (!TextUtils.isEmpty(showTip)) {
            unlockTipText.setText(showTip);
        }
    }

    public static void start(Context context, BicycleUnlockInfo unlockInfo) {
        // A null context or info starts nothing. The info travels as a Serializable under "data",
        // the key initEventAndData reads.
        if (context == null || unlockInfo == null) return;
        Intent intent = new Intent(context, BicycleUnlockHandleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", unlockInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
