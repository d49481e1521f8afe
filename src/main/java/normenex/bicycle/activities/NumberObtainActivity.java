/*
 * Lets the user type a ten-character bicycle code and asks the server to unlock that bicycle at
 * the device's current location. On success it hands the result to UnlockProcessActivity and
 * closes. A menu item toggles the flashlight through one of two helpers, chosen by Android version
 * in onCreate. Every path that leaves the screen releases that helper first. A Progress dialog is
 * shown while the unlock request runs and is dismissed when its listener fires.
 */
package normenex.bicycle.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.jungly.gridpasswordview.GridPasswordView;

import generics.models.Location;
import generics.views.Progress;

import normenex.bicycle.FlashLightNewApi;
import normenex.bicycle.Flashlight;
import normenex.bicycle.http.BicycleHttpRequestHelper;
import normenex.bicycle.models.UnlockInfo;
import normenex.hgt.android.R;
import normenex.hgt.android.utils.ShowToastTool;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.application.HgtApplication;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.utils.DeviceUtils;
import lib.framework.hollo.utils.PhoneUtils;

public class NumberObtainActivity extends HgtAppActivity {

    @Bind(R.id.input_pwd_gpv)
    GridPasswordView inputPwdGpv;
    @Bind(R.id.unlock_btn)
    TextView unlockBtn;

    private Progress mProgress;
    private Flashlight mFlashlight;
    private FlashLightNewApi flashLightLollipop;

    /**
     * Runs the delayed re-enable of the flashlight menu item on the thread that created the
     * activity.
     */
    private Handler delayHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_number_obtain);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("编码开锁");
        mProgress = new Progress(this);

        inputPwdGpv.togglePasswordVisibility();

        // Only one flashlight helper is ever created: FlashLightNewApi from Lollipop (API 21) up,
        // and Flashlight below that. Later code tells which one is in use by checking
        // flashLightLollipop for null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            flashLightLollipop = new FlashLightNewApi(this);
        } else {
            mFlashlight = new Flashlight(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_open_flashlight, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        onCloseFlashlight();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the flashlight is released before finishing. Returning true
        // keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onCloseFlashlight();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            PhoneUtils.hideSoftInputFromWindow(this);
            onCloseFlashlight();
            finish();
        } else if (item.getItemId() == R.id.open_flashlight) {
            // The item is disabled now and re-enabled 500 ms later through delayHandler, so taps
            // within that window cannot toggle the light again. The title is switched by comparing
            // it with the open label, so it flips between the two labels on every accepted tap.
            item.setEnabled(false);
            if (item.getTitle().equals("打开手电筒")) {
                item.setTitle("关闭手电筒");
            } else {
                item.setTitle("打开手电筒");
            }
            if (flashLightLollipop != null) {
                flashLightLollipop.flashlightOnOff();
            } else {
                // mFlashlight is non-null here because onCreate creates it whenever it does not
                // create flashLightLollipop.
                mFlashlight.flashlightOnOff();
            }
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    item.setEnabled(true);
                }
            }, 500);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @OnClick(R.id.unlock_btn)
    void onClick(View v) {
        final String code = inputPwdGpv.getPassWord();
        // Any entry that is not exactly ten characters is rejected before the network and location
        // checks. For example, a five-character entry gets the toast and the method returns.
        if (code == null || code.length() != 10) {
            ShowToastTool.showMsgLong(this, "请输入完整车身编码!");
            return;
        }

        if (!DeviceUtils.isNetworkAvailable(this)) {
            ShowToastTool.showMsgLong(this, "请开启您的网络，稍后再试!");
            return;
        }

        Location location = new Location();
        // The location is the BDLocation last held by the application object. Without one, no
        // request is sent.
        BDLocation bdLocation = ((HgtApplication) getApplicationContext()).getBDLocation();
        if (bdLocation != null) {
            location.setName(bdLocation.getAddrStr());
            location.getLnglat().setLat(bdLocation.getLatitude());
            location.getLnglat().setLng(bdLocation.getLongitude());
        } else {
            ShowToastTool.showMsgLong(this, "获取位置信息失败！");
            return;
        }

        mProgress.show();
        BicycleHttpRequestHelper.unlockRequest(null, code, location, new OnRequestFinishListener<UnlockInfo>() {
            @Override
            public void onRequestFinished(UnlockInfo unlockInfo, ResponsAttachInfo attachInfo, VolleyError error) {
                // The dialog is dismissed first, whatever the outcome.
                mProgress.dismiss();
                // A non-null attachInfo means the server answered: code 0 is success, and any
                // other code shows the server's message. When attachInfo is null, a toast appears
                // only for a VolleyError with no network response, meaning the request never got a
                // reply.
                if (attachInfo != null) {
                    if (attachInfo.getCode() == 0) {
                        onCloseFlashlight();
                        // The typed code is stored as the bicycle id on the returned info before
                        // it is passed on. This screen then finishes, so pressing back does not
                        // return to it.
                        unlockInfo.setBicycleId(code);
                        UnlockProcessActivity.openActivity(NumberObtainActivity.this, unlockInfo);
                        finish();
                    } else {
                        ShowToastTool.showMsgLong(NumberObtainActivity.this, attachInfo.getMsg());
                    }
                } else if (error != null) {
                    if (error.networkResponse == null) {
                        ShowToastTool.showMsgLong(NumberObtainActivity.this, "网络异常，请检查您的网络，稍后再试！");
                    }
                }
            }
        });
    }

    /** 关闭手电筒 **/
    private void onCloseFlashlight() {
        // Each field is checked on its own, so whichever helper onCreate made is the one released.
        if (flashLightLollipop != null) {
            flashLightLollipop.release();
        }
        if (mFlashlight != null) {
            mFlashlight.release();
        }
    }

    /**
     * Starts this screen from the given Context with no extras.
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, NumberObtainActivity.class);
        context.startActivity(intent);
    }
}
