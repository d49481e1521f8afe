/*
 * QR-scan screen for unlocking a bicycle, built on the scanner base activity with an extra panel
 * for the flashlight and manual-code buttons; Bluetooth is checked on start. A decoded code must
 * have the expected prefix. Then network and the last known location are checked, the user
 * confirms, and an unlock request is sent; on success the unlock-progress screen opens. Every
 * rejection path calls restartPreview so scanning resumes. The activity is on the application
 * event bus from onCreate to onDestroy and closes itself when an unlock event arrives.
 */
package normenex.bicycle.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.google.common.eventbus.Subscribe;
import com.zbar.lib.CaptureBaseActivity;

import generics.AppSharedPreferences;
import generics.models.Location;
import generics.views.Progress;

import normenex.android.blelibrary.BluetoothUtil;
import normenex.bicycle.dialogs.NomalDialog;
import normenex.bicycle.events.BicycleUnlockedEvent;
import normenex.bicycle.http.BicycleHttpRequestHelper;
import normenex.bicycle.models.UnlockInfo;
import normenex.hgt.android.R;
import normenex.hgt.android.models.Account;
import normenex.hgt.android.utils.ShowToastTool;
import normenex.hgt.application.HgtApplication;

import java.util.ArrayList;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.utils.DeviceUtils;

public class BicycleCaptureActivity extends CaptureBaseActivity {

    @Bind(R.id.open_flashlight_text)
    TextView openFlashlightText;
    private Progress mProgress;
    /**
     * Tap locks: a flag is cleared when its action starts and set back 1000 ms later, so a quick
     * double tap opens only one dialog or screen.
     */
    private boolean touchEnable = true;
    private boolean isClickable = true;
    private boolean isOpenLight = false;
    private Handler delayHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar ab = getSupportActionBar();
        ab.setTitle("扫码开锁");
        ab.setDisplayHomeAsUpEnabled(true);

        View v = View.inflate(this, R.layout.ac_bicycle_capture, null);
        // The inflated panel goes below the scanner view, and ButterKnife binds openFlashlightText
        // from that panel, not from the activity root.
        addToBelowContainerView(v);

        ButterKnife.bind(this, v);
        checkBluetooth();
        mProgress = new Progress(this);
        HgtApplication app = (HgtApplication) getApplicationContext();
        // Pairs with the unregister in onDestroy. Without it, bus events could still reach this
        // activity after it is destroyed.
        app.getEventBus().register(this);

        showHelpDialog();
    }

    /**
     * The stored flag is read and then set to true at once. The help dialog shows only when the
     * value read was false, and every later launch reads true.
     */
    private void showHelpDialog() {
        AppSharedPreferences asp = AppSharedPreferences.getInstance(this);
        boolean fristStart = asp.getBoolean("capture_first_start");
        asp.putBoolean("capture_first_start", true);

        if (!fristStart) {
            ArrayList<BicycleHelperDialog.HelpType> types = new ArrayList<BicycleHelperDialog.HelpType>();
            types.add(BicycleHelperDialog.HelpType.BLE_HELP);
            BicycleHelperDialog.openDialog(this, types);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HgtApplication app = (HgtApplication) getApplicationContext();
        app.getEventBus().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_helper, menu);
        MenuItem settingItem = menu.getItem(0);
        settingItem.getActionView();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.menu_unlock_help) {
            if (touchEnable) {
                touchEnable = false;
                ArrayList<BicycleHelperDialog.HelpType> types = new ArrayList<BicycleHelperDialog.HelpType>();
                types.add(BicycleHelperDialog.HelpType.BLE_HELP);
                BicycleHelperDialog.openDialog(this, types);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        touchEnable = true;
                    }
                }, 1000);
            }
        }
        // Control reaches the superclass even after the help item is handled.
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onBicycleUnlockedEvent(BicycleUnlockedEvent event) {
        finish();
    }

    /**
     * 检测蓝牙是否开启
     */
    private void checkBluetooth() {
        // Devices without BLE skip the check; only a supported but disabled adapter leads to the
        // prompt.
        boolean supportBluetooth = BluetoothUtil.isSupportBle(getApplicationContext());
        if (!supportBluetooth) {
            return;
        }
        boolean isOpenBluetooth = BluetoothUtil.isBluetoothEndable(getApplicationContext());
        if (!isOpenBluetooth) {
            // 提示开启蓝牙
            final NomalDialog diag = new NomalDialog(this);
            diag.setDiaTitle("提示");
            diag.setDiaMsg("手机尚未开启蓝牙，请设置");
            diag.setNegativeText("取消");
            diag.setPositiveText("设置");
            diag.setPositiveEndable(true);
            diag.setNegativeEndable(true);
            diag.setDiaMsgGravity(Gravity.CENTER);

            diag.setOnActionListener(new NomalDialog.OnActionListener() {
                @Override
                public void onAction(Dialog dia, NomalDialog.ActionType actionEnum) {
                    dia.dismiss();
                    if (actionEnum == NomalDialog.ActionType.POSITIVE) {
                        // Request code 1 marks the result of the enable-Bluetooth request.
                        BluetoothUtil.openBleForResult(BicycleCaptureActivity.this, 1);
                    }
                }
            });
            diag.show();

        }
    }

    /**
     * 打开输入车辆编号的窗口
     */
    public void onOpenCodeActivity(View v) {
        if (isClickable) {
            isClickable = false;
            NumberObtainActivity.openActivity(this);
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isClickable = true;
                }
            }, 1000);
        }
    }

    /**
     * 手电筒
     */
    public void onOpenLight(View view) {
        // The label is changed to match the new state before the inherited light() is called.
        if (isOpenLight) {
            //关闭灯
            isOpenLight = false;
            openFlashlightText.setText("打开手电筒");
        } else {
            //开启灯
            isOpenLight = true;
            openFlashlightText.setText("关闭手电筒");
        }
        light();
    }

    /**
     * 扫码结果处理
     */
    @Override
    public void handleDecode(String result) {
        if (!result.startsWith("ss://bicycle?")) {
            ShowToastTool.showMsgLong(this, "无效的二维码");
            restartPreview();

            return;// 无效的二维码
        }

        int indexLockId = result.indexOf("=");
        final String lockId = result.substring(indexLockId + 1);

        // 检查网络
        boolean networkAvaiable = DeviceUtils.isNetworkAvailable(this);
        if (!networkAvaiable) {
            ShowToastTool.showMsgLong(this, "请开启您的网络，稍后再试!");
            restartPreview();

            return;
        }

        // 获取地理信息
        final Location location = new Location();
        // Uses the location cached in the application. Without one, no unlock is tried and
        // scanning restarts.
        BDLocation bl = ((HgtApplication) getApplicationContext()).getBDLocation();
        if (bl != null) {
            location.setName(bl.getAddrStr());
            location.getLnglat().setLat(bl.getLatitude());
            location.getLnglat().setLng(bl.getLongitude());
        } else {
            ShowToastTool.showMsgLong(this, "获取位置信息失败！");

            restartPreview();
            return;
        }

        final NomalDialog diag = new NomalDialog(this);
        diag.setDiaTitle("提示");
        diag.setDiaMsg("确认解锁车辆，成功解锁后，将开始计算费用");
        diag.setNegativeText("取消");
        diag.setPositiveText("确定");
        diag.setPositiveEndable(true);
        diag.setNegativeEndable(true);
        diag.setDiaMsgGravity(Gravity.CENTER);

        // Any action other than positive restarts the preview. The positive action shows progress
        // and sends the request.
        diag.setOnActionListener(new NomalDialog.OnActionListener() {
            @Override
            public void onAction(Dialog dia, NomalDialog.ActionType actionEnum) {
                dia.dismiss();
                if (actionEnum == NomalDialog.ActionType.POSITIVE) {
                    mProgress.show();

                    OnRequestFinishListener<UnlockInfo> listener = new OnRequestFinishListener<UnlockInfo>() {

                        // A non-null attr with code 0 means success, and a non-zero code shows the
                        // server's message. A null attr means the request failed; a network toast
                        // appears only when no HTTP response came back. Every failure restarts the
                        // preview.
                        @Override
                        public void onRequestFinished(UnlockInfo r, ResponsAttachInfo attr, VolleyError err) {
                            mProgress.dismiss();

                            if (attr != null) {
                                if (attr.getCode() == 0) {
                                    // 请求成功
                                    Account account = ((HgtApplication) getApplicationContext()).getAccount();
                                    if (account != null && account.getUser() != null) {
                                        // Copies the signed-in user's mobile number into the
                                        // unlock info, when one exists, before it is passed on.
                                        r.setMobile(account.getUser().getMobile());
                                    }
                                    UnlockProcessActivity.openActivity(BicycleCaptureActivity.this, r);
                                    // Finishing here means going back from the progress screen
                                    // does not return to the scanner.
                                    finish();
                                } else {
                                    // code 非0
                                    ShowToastTool.showMsgLong(BicycleCaptureActivity.this, attr.getMsg());

                                    restartPreview();
                                }
                            } else {
                                if (err != null && err.networkResponse == null) {
                                    ShowToastTool.showMsgLong(BicycleCaptureActivity.this, "网络异常，请检查您的网络，稍后再试！");
                                }

                                restartPreview();
                            }
                        }
                    };

                    // 请求解锁
                    BicycleHttpRequestHelper.unlockRequest(lockId, null, location, listener);
                } else {
                    restartPreview();
                }

            }
        });
        diag.show();
    }

    /**
     * Static launcher; it adds no extras, so the screen needs no input.
     */
    public static void openActivity(Context ctx) {
        Intent intent = new Intent(ctx, BicycleCaptureActivity.class);
        ctx.startActivity(intent);
    }
}
