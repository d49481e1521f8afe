/*
 * Scanner screen built on a barcode CaptureActivity: onCreate inflates a bottom panel, binds it
 * with ButterKnife, puts a TitleBarFragment into the base class's title container, registers on
 * the event bus and creates a presenter from the application component's managers. Every scanned
 * string goes to the presenter, which answers through the ScanCodeView callbacks such as showError
 * and restartScanning. Any ContractResult event closes the screen. onDestroy undoes the binding,
 * the event registration and the presenter's view link.
 */
package cn.com.calvelor.www.ui.hollobicycle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobicycle.ScanCodeContract;
import cn.com.calvelor.www.presenter.hollobicycle.ScanCodeHandlePresenter;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.ui.event.ContractListener;
import cn.com.calvelor.www.ui.event.ContractResult;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.hollobicycle.dialog.BicycleHellpDialog;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.ToastUtil;

import com.znq.zbarcode.CaptureActivity;

/**
 * 单车扫码页面
 */

public class BicycleCaptureActivity extends CaptureActivity implements ScanCodeContract.ScanCodeView, ContractListener {
    @BindView(R.id.open_ipunt_code_ac_btn)
    TextView codeUnlockBtn;
    @BindView(R.id.open_flashlight_btn)
    TextView flashlightBtn;
    private Unbinder unbinder;
    private TitleBarFragment titleBarFragment;
    /**
     * Home closes the scanner; the menu item opens the help dialog in Unlock mode and leaves
     * scanning as it is.
     */
    private TitleBarFragment.OnMenuItemClickListener menuListener = new TitleBarFragment.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int clickId) {
            if (clickId == R.id.action_home) {
                finish();
            } else if (clickId == R.id.action_menu) {//点击帮助
                BicycleHellpDialog.showHelp(BicycleCaptureActivity.this, BicycleHellpDialog.HelpMode.Unlock);
            }
        }
    };
    protected ScanCodeHandlePresenter presenter;

    @Override
    public void showError(String errorMsg) {
        // Null or empty messages produce no toast, so the presenter can pass an empty error
        // without effect.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.shortShow(errorMsg);
        }
    }

    /**
     * 启动页面
     *
     * @param context
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BicycleCaptureActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_bicycle_capture_layout, null);
        // The panel is not the content view, so ButterKnife binds against the inflated view rather
        // than the activity; the bound TextViews exist only after this call.
        unbinder = ButterKnife.bind(this, view);
        addViewToBottom(view);
        titleBarFragment = new TitleBarFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The title bar goes into the container id returned by the base class's getTitleContainerId().
        transaction.replace(getTitleContainerId(), titleBarFragment);
        transaction.commit();
        titleBarFragment.setTitleRes(R.string.hollobicycle_capture_title);
        titleBarFragment.setMenuVisible(true);
        titleBarFragment.setMenuTextRes(R.string.hollobicycle_capture_unlock_help);
        titleBarFragment.setOnMenuItemClickListener(menuListener);
        // Registration lets onContractResult receive events; onDestroy must unregister the same
        // instance.
        EventBusUtil.register(this);
        // The presenter's four managers come from the application's component rather than from
        // injection into this activity.
        presenter = new ScanCodeHandlePresenter(BaseApplication.getAppComponent().bicycleDataManager(),
                BaseApplication.getAppComponent().homeDataManager(),
                BaseApplication.getAppComponent().configDataManager(),
                BaseApplication.getAppComponent().badgeManager());
        // The view is attached before start() runs, and it is detached again in onDestroy before
        // super.onDestroy.
        presenter.attachView(this, BicycleCaptureActivity.this);
        presenter.start();

    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before binding took place.
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBusUtil.unregister(this);
        presenter.detachView();
        super.onDestroy();
    }

    public void onOpenCodeActivity(View v) {
        // The scanner's stopScanning() is called before the manual code entry screen opens.
        stopScanning();
        UnlockByBicycleIdActivity.start(this);
    }

    public void onOpenLight(View v) {
        // toggleTorch() returns the torch state after the toggle, and the label then offers the opposite
        // action.
        boolean isOpenFlash = toggleTorch();
        // For example, if the torch was off, toggleTorch returns true and the label switches to
        // the close-flashlight text.
        flashlightBtn.setText(isOpenFlash ? getString(R.string.hollobicycle_close_flashlight) : getString(R.string.hollobicycle_open_flashlight));
    }

    /**
     * This is part of ScanCodeView and only delegates to the scanner base class, so the presenter
     * can resume scanning through the view interface.
     */
    @Override
    public void restartScanning() {
        super.restartScanning();
    }

    @Override
    public void onContractResult(ContractResult contractResult) {
        // The content of the result is not read; any contract result ends the scan screen.
        finish();
    }

    @Override
    protected void onCodeScanned(String codeStr) {
        // Each decoded string is passed unchanged to the presenter, which decides whether it is
        // valid and what follows.
        presenter.handleScanCode(codeStr);
    }
}
