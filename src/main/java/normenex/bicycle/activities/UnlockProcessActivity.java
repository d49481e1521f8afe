/*
 * Runs one bicycle unlock attempt and shows its progress, then after a one-second result screen
 * moves on to UnlockChargeActivity. onCreate picks the path. With Bluetooth LE usable,
 * AutoUnlocking starts UnlockService and receives progress, success and failure events through the
 * event bus. Otherwise, or when the automatic attempt fails, PwdUnlocking reports the result to
 * the server and plays a timed progress animation until the reply arrives. Both paths end in
 * onFinished. UnlockAdv shares the screen and rotates tips from the app config while the unlock
 * runs.
 */
package normenex.bicycle.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.google.common.eventbus.Subscribe;

import generics.models.Location;

import normenex.android.blelibrary.BluetoothUtil;
import normenex.bicycle.ble.BeaconReceiver;
import normenex.bicycle.ble.LeUnlockTool;
import normenex.bicycle.ble.UnlockService;
import normenex.bicycle.ble.events.UnlockFailEvent;
import normenex.bicycle.ble.events.UnlockProgressEvent;
import normenex.bicycle.ble.events.UnlockSuccessEvent;
import normenex.bicycle.events.BicycleUnlockedEvent;
import normenex.bicycle.http.BicycleHttpRequestHelper;
import normenex.bicycle.http.responses.UnlockFeedbackResponse;
import normenex.bicycle.models.BicycleInfo;
import normenex.bicycle.models.UnlockInfo;
import normenex.bicycle.services.UploadLocationService;
import normenex.hgt.android.R;
import normenex.hgt.android.models.Account;
import normenex.hgt.android.models.AppConfig;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.application.HgtApplication;
import normenex.hgt.dao.orms.AppGeneralDao;
import normenex.hgt.dao.orms.BicycleSimpleDataDao;
import normenex.hgt.https.VolleyRequestHelper;
import normenex.hgt.https.response.ObtainConfigResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;

/**
 * 解锁过程页面.
 */
public class UnlockProcessActivity extends HgtAppActivity {

    @Bind(R.id.success_icon)
    ImageView successIcon;
    @Bind(R.id.unlock_state_tip)
    TextView unlockStateTip;
    @Bind(R.id.proccess_state_view)
    LinearLayout proccessStateView;
    @Bind(R.id.progress_tip_text)
    TextView progressTipText;
    @Bind(R.id.progress_value_text)
    TextView progressValueText;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.round_tip_text)
    TextView roundTipText;
    @Bind(R.id.unlock_adv_text)
    TextView unlockAdvText;
    private UnlockInfo unlockInfo;
    /**
     * 自动解锁.
     */
    private AutoUnlocking mAutoUnlocking;
    private PwdUnlocking mPwdUnlocking;
    private UnlockAdv mUnlockAdv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_unlock_proccess);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("正在解锁");
        // The key must match the one openActivity writes, and the extras must exist, or this line
        // throws before any unlock starts.
        unlockInfo = (UnlockInfo) getIntent().getExtras().getSerializable("unlock_info");
        // UnlockAdv is created before either unlock path, so onDestroy can always call it without
        // a null check.
        mUnlockAdv = new UnlockAdv();
        //检测蓝牙状态.
        if (isAvailable()) {
            //自动解锁.
            mAutoUnlocking = new AutoUnlocking();
            mAutoUnlocking.doUnlock();
        } else {
            //蓝牙不可用时使用密码解锁.
            mPwdUnlocking = new PwdUnlocking();
            mPwdUnlocking.doUnlock();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending tip rotation, so the UnlockAdv runnable is not run against a finished
        // activity.
        mUnlockAdv.onDestory();
        if (mAutoUnlocking != null) {
            getEventBus().unregister(mAutoUnlocking);
        }
        getEventBus().post(new BicycleUnlockedEvent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //禁止返回上一页.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isAvailable() {
        // True only when the device supports BLE and Bluetooth is switched on. Without BLE
        // support, the enabled check is never made.
        return BluetoothUtil.isSupportBle(getApplicationContext())
                ? BluetoothUtil.isBluetoothEndable(getApplicationContext()) : false;
    }


    /**
     * Swaps the progress view for the result icon and text, then schedules the move to the charge
     * screen. Both paths reach the same delayed navigation and location upload, whatever the
     * outcome.
     */
    private void onFinished(UnlockType type, boolean isSuccess) {
        if (type == UnlockType.PWD_UNLOCK) {
            proccessStateView.setVisibility(View.GONE);
            successIcon.setVisibility(View.VISIBLE);
            unlockStateTip.setVisibility(View.VISIBLE);
            if (isSuccess) {
                successIcon.setImageResource(R.mipmap.ic_unlock_success);
                unlockStateTip.setText("解锁成功\n使用车锁密码开启车辆");
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                successIcon.setImageResource(R.mipmap.ic_search_cancel);
                unlockStateTip.setTextColor(Color.LTGRAY);
                unlockStateTip.setText("解锁失败\n请再试一次或更换其他车辆");
            }
        } else {
            proccessStateView.setVisibility(View.GONE);
            successIcon.setVisibility(View.VISIBLE);
            unlockStateTip.setVisibility(View.VISIBLE);
            successIcon.setImageResource(R.mipmap.ic_unlock_success);
            if (isSuccess) {
                unlockStateTip.setText("解锁成功");
            } else {
                successIcon.setImageResource(R.mipmap.ic_unlock_success);
                unlockStateTip.setText("解锁成功\n使用车锁密码开启车辆");
            }
        }
        //等一秒跳转到充值界面.
        delayhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(UnlockProcessActivity.this, UnlockChargeActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
        //开启上传用户位置.
        UploadLocationService.startService(this);
    }

    /**
     * Created on the thread that builds the activity, so the delayed navigation runs there too.
     */
    private Handler delayhandler = new Handler();

    public static void openActivity(Context context, UnlockInfo unlockInfo) {
        // Puts UnlockInfo under the same "unlock_info" key that onCreate reads back.
        Intent intent = new Intent(context,UnlockProcessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("unlock_info",unlockInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public enum UnlockType implements Serializable {
        AUTO_UNLOCK, PWD_UNLOCK
    }

    /**
     * 广告.
     */
    private class UnlockAdv implements Runnable {
        private Handler mHandler = new Handler();
        private AppConfig mAppConfig;
        private int advTimes;

        /**
         * Clears both text views first, so no stale text shows while the config is loaded from the
         * DAO or fetched from the network.
         */
        private UnlockAdv() {
            unlockAdvText.setText("");
            roundTipText.setText("");
            loadAdv();
        }

        private void onDestory() {
            mHandler.removeCallbacks(this);
        }

        private void loadAdv() {
            // Uses the locally stored config when there is one. Otherwise it requests it, and on a
            // non-null reply it shows the ad, starts the tips and saves the config for later. A
            // failed request leaves both texts empty.
            AppGeneralDao dao = new AppGeneralDao();
            mAppConfig = dao.findAppConfig();
            if (mAppConfig == null) {
                VolleyRequestHelper.obtainConfig(0, new OnRequestFinishListener<ObtainConfigResponse>() {
                    @Override
                    public void onRequestFinished(ObtainConfigResponse response, ResponsAttachInfo info, VolleyError err) {
                        if (response != null && response.getAppConfig() != null) {
                            mAppConfig = response.getAppConfig();
                            setAvText();
                            startRoundTips();
                            dao.updateAppConfig(mAppConfig);
                        }
                    }
                });
            } else {
                setAvText();
                startRoundTips();
            }
        }

        private void setAvText() {
            if (mAppConfig.getBicycleAdInfo() != null) {
                unlockAdvText.setText(mAppConfig.getBicycleAdInfo().getUnlockDesc());
            }
        }

        private void startRoundTips() {
            List<String> tips = mAppConfig.getBicycleTips();
            if (tips != null && tips.size() != 0) {
                // A zero delay puts the first tip on the handler queue right away instead of
                // calling run directly.
                mHandler.postDelayed(this, 0);
            }
        }

        @Override
        public void run() {
            // Each call removes a random tip from the list returned by getBicycleTips and shows
            // it, then reposts itself three seconds later. advTimes stops the reposting after the
            // fourth tip: runs 1 to 3 repost and run 4 does not. An emptied list also stops it, so
            // a list of two tips shows only two.
            ++advTimes;
            List<String> tips = mAppConfig.getBicycleTips();
            Random ra = new Random();
            int randInt = ra.nextInt(tips.size());
            String tipStr = tips.remove(randInt);
            roundTipText.setText(tipStr);
            if (tips.size() == 0) {
                mHandler.removeCallbacks(this);
            } else {
                if (advTimes <= 3) {
                    mHandler.postDelayed(this, 3000);
                }
            }
        }
    }


    /**
     * 自动解锁类.
     */
    public class AutoUnlocking {
        private int mProgress;
        private LeUnlockTool mLeUnlockTool;
        /**
         * Event-bus callbacks only post messages here, so the UI is updated on the thread that
         * created this handler. what 1 is progress, 2 is success and -1 is failure.
         */
        private Handler processHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    mProgress = msg.arg1;
                    progressBar.setProgress(mProgress);
                    progressValueText.setText(mProgress + "％");
                } else if (msg.what == 2) {
                    progressBar.setProgress(msg.arg1);
                    onFinished(UnlockType.AUTO_UNLOCK, true);
                    //发送解锁信息广播.
                    BeaconReceiver.sendBroadcast(UnlockProcessActivity.this, unlockInfo);
                } else if (msg.what == -1) {
                    // Failure hands over to the password path, starting from the bar's current
                    // value. The null check keeps repeated failure events from starting a second
                    // PwdUnlocking.
                    if (mPwdUnlocking == null) {
                        mPwdUnlocking = new PwdUnlocking();
                        //进度条赋值给mPwdUnlocking
                        mPwdUnlocking.progress = progressBar.getProgress();
                        mPwdUnlocking.doUnlock();
                    }
                }
            }
        };

        private AutoUnlocking() {
            // Registration in the constructor means the @Subscribe methods below get unlock events
            // from the moment the object exists.
            getEventBus().register(this);
        }

        private void doUnlock() {
            UnlockService.openService(UnlockProcessActivity.this, unlockInfo);
        }

        @Subscribe
        public void onUnlockSuccess(UnlockSuccessEvent event) {
            Message msg = processHandler.obtainMessage();
            msg.what = 2;
            msg.arg1 = 100;
            processHandler.sendMessage(msg);
        }

        @Subscribe
        public void onUnlockFail(UnlockFailEvent event) {
            Message msg = processHandler.obtainMessage();
            msg.what = -1;
            // arg1 is set here but the -1 branch of the handler does not read it.
            msg.arg1 = 100;
            processHandler.sendMessage(msg);
        }

        @Subscribe
        public void onUnlockProgress(UnlockProgressEvent event) {
            Message msg = processHandler.obtainMessage();
            msg.what = 1;
            msg.arg1 = event.getProgress();
            processHandler.sendMessage(msg);
        }
    }

    /**
     * Reports the unlock to the server and, at the same time, animates the bar by 10 every 500 ms.
     * It holds at 90 until the reply sets isFinished, then runs to 100 and calls onFinished with
     * finishedState.
     */
    private class PwdUnlocking implements Runnable {
        private Handler delayHandler = new Handler();
        /**
         * Starts at 10 when it is the first path. When it follows a failed automatic attempt,
         * AutoUnlocking overwrites it with the bar's value before doUnlock.
         */
        private int progress = 10;
        // 是否完成了网络请求
        private boolean isFinished;
        //完成状态是否成功.
        private boolean finishedState;

        private int interval = 500;

        private void doUnlock() {
            progressBar.setProgress(progress);
            // The first tick is scheduled before the request is sent, so the animation runs no
            // matter how long the server takes.
            delayHandler.postDelayed(this, interval);
            //开始向服务器发送一个结果反馈
            Location location = new Location();
            // With no cached location the request still goes out, carrying an empty Location.
            BDLocation bdLocation = ((HgtApplication) getApplicationContext()).getBDLocation();
            if (bdLocation != null) {
                location.setName(bdLocation.getAddrStr());
                location.getLnglat().setLat(bdLocation.getLatitude());
                location.getLnglat().setLng(bdLocation.getLongitude());
            }
            BicycleHttpRequestHelper.unlockResultRequest(unlockInfo.getLockInfo().getId(),
                    null, 0, 1, 0, null, location,
                    new OnRequestFinishListener<UnlockFeedbackResponse>() {
                        @Override
                        public void onRequestFinished(UnlockFeedbackResponse response,
                                                      ResponsAttachInfo info, VolleyError err) {
                            // Only a reply with code 0 counts as success. Then the bike is
                            // recorded for the signed-in user, with the contract id and pick-up
                            // time from the server. Any other outcome, including a missing info
                            // object, sets isFinished with finishedState false, so the animation
                            // can still finish.
                            if (info != null && info.getCode() == 0) {
                                unlockInfo.getLockInfo().setHandleType(0);
                                BicycleInfo bicycleInfo = new BicycleInfo();
                                bicycleInfo.setContractId(response.getContractId());
                                bicycleInfo.setLockInfo(unlockInfo.getLockInfo());
                                bicycleInfo.setPickUpAt(response.getPickUpAt());
                                bicycleInfo.setId(unlockInfo.getBicycleId());
                                //正在使用.
                                Account account = getAccount();
                                if (account != null) {
                                    BicycleSimpleDataDao dao = new BicycleSimpleDataDao();
                                    dao.addBicycleInfo(account.getUser().getUid(), bicycleInfo);
                                }
                                finishedState = true;
                            } else {
                                finishedState = false;
                            }
                            isFinished = true;
                        }
                    });
        }


        @Override
        public void run() {

            // Starting at 10, eight ticks (about 4 s) reach 90. With no reply yet, 90 is shown and
            // progress steps back to 80, so every tick lands on 90 again. Any value reaching 90 or
            // more before the reply is held at 90, whatever the starting value.
            progress += 10;
            //没有获得网络结果值停在90进度上等待.
            if (progress >= 90 && !isFinished) {
                progress = 90;
                progressBar.setProgress(progress);
                progressValueText.setText(progress + "％");
                progress -= 10;
                delayHandler.postDelayed(this, interval);
                return;
            }
            // Clamps to 100 so a start value like 95 still shows 100. It then finishes once and
            // stops ticking.
            if (progress >= 100) {
                progress = 100;
                progressBar.setProgress(progress);
                progressValueText.setText(progress + "％");
                onFinished(UnlockType.PWD_UNLOCK, finishedState);
                delayHandler.removeCallbacks(this);
                return;
            }
            progressBar.setProgress(progress);
            progressValueText.setText(progress + "％");
            delayHandler.postDelayed(this, interval);
        }

    }
}
