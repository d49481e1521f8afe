/*
 * Runs a Bluetooth discovery for ten seconds and records, in BleLockRegistry, each found device
 * whose name has exactly 14 characters. onStartCommand starts a DiscoveryActuator and posts
 * timingRunnable once, and the runnable then stops discovery and stops the service. onDestroy
 * stops discovery, removes the pending runnable and clears the fields.
 */
package cn.com.calvelor.www.ui.hollobicycle.blelock.services;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.com.calvelor.www.ui.hollobicycle.blelock.BleLockRegistry;
import cn.com.calvelor.www.util.LogUtil;

import normenex.android.blelibrary.discovery.BeaconInfo;
import normenex.android.blelibrary.discovery.DiscoveryActuator;
import normenex.android.blelibrary.util.HexUtils;

import java.util.LinkedList;
import java.util.List;

public class LockScanService extends Service {

    private static final String TAG = "LockScanService";

    /**
     * Created when the service object is built, on the main thread, so timingRunnable runs on the
     * main looper.
     */
    private Handler timingHandler = new Handler();
    /**
     * Timeout in milliseconds, counted from the first start command, so 10000 ends the scan after
     * ten seconds.
     */
    private int timingInterval = 10000;

    private LockScanListener mDiscoverReceiver;
    private DiscoveryActuator mDiscoveryActuator;
    private boolean isScanning;


    private Runnable timingRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDiscoveryActuator != null) mDiscoveryActuator.stopDiscovery();
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mDiscoverReceiver = new LockScanListener();
        mDiscoveryActuator = new DiscoveryActuator(this);
        mDiscoveryActuator.setOnBeaconListener(mDiscoverReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start commands during a scan neither restart discovery nor push the timeout back.
        if (!isScanning) {
            LogUtil.d("--------[开启设备扫描]--------------");
            isScanning = true;
            mDiscoveryActuator.startDiscovery();
            timingHandler.postDelayed(timingRunnable, timingInterval);
        }
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 开启蓝牙设备扫描服务
     */
    public static void startLockScanService(Context context) {
        Intent intent = new Intent(context, LockScanService.class);
        context.startService(intent);
    }

    /**
     * 关闭蓝牙设备扫描服务
     */
    public static void stopLockScanService(Context context) {
        Intent intent = new Intent(context, LockScanService.class);
        context.stopService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("--------[关闭设备扫描]--------------");
        if (mDiscoveryActuator != null) mDiscoveryActuator.stopDiscovery();
        timingHandler.removeCallbacks(timingRunnable);
        // The fields are nulled so that a late timingRunnable skips stopDiscovery. The runnable
        // itself is also removed from the handler.
        mDiscoveryActuator = null;
        mDiscoverReceiver = null;
        isScanning = false;
    }

    /**
     * 蓝牙扫描结果回调
     */
    private class LockScanListener implements DiscoveryActuator.OnBeaconListener {

        /**
         * 扫描到的设备地址
         */
        private List<String> foundAddresses = new LinkedList<>();

        @Override
        public void onBeaconFound(BluetoothDevice device, BeaconInfo beaconInfo) {
            // Only names of exactly 14 characters count, and unnamed devices are skipped.
            if (!TextUtils.isEmpty(device.getName()) &&
                    device.getName().length() == 14) {
                LogUtil.d("--------****扫描到设备****--------------" + device.getName());
                // Example: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" before
                // HexUtils.fromHexString converts it for the registry.
                BleLockRegistry.addScannedLock(HexUtils.fromHexString(device.getAddress().replace(":", "")));
                // Every qualifying callback appends, so a device that is seen again is added
                // again.
                foundAddresses.add(device.getAddress());
            }
        }

        @Override
        public void onDiscoveryFinished() {

        }
    }
}
