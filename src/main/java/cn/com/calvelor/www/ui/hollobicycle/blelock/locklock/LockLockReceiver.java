/*
 * Runs a beacon scan that looks for one specific lock. startScanDevice saves a filter and the
 * uppercased MAC to BleSharedPrefs and broadcasts a start action. onReceive then starts
 * BleBeaconService with the saved filter. Each scan result is checked against UUIDs built from the
 * saved MAC. A match stops the scan and starts LockedService for the reported device. Timeout and
 * stop actions, and a missing saved MAC, stop the service.
 */
package cn.com.calvelor.www.ui.hollobicycle.blelock.locklock;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.calvelor.www.ui.hollobicycle.blelock.BleSharedPrefs;

import normenex.android.blelibrary.BleBeaconService;
import normenex.android.blelibrary.DiscoverParam;
import normenex.android.blelibrary.beacon.Beacon;
import normenex.android.blelibrary.beacon.IBeacon;

/** 发现锁车 的广播
 */
public class LockLockReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // The start action is checked on its own; result, timeout and stop form a separate chain
        // below.
        if("normenex.ble.ACTION_BEACON_START".equals(action)){
            scanBleStart(context,intent);
        }
        if("normenex.ble.ACTION_BEACON_RESULT".equals(action)){
            beaconResult(context,intent);
        }else if("normenex.ble.ACTION_BEACON_TIMEOUT".equals(action)){
            beaconTimeout(context,intent);
        }else if("normenex.ble.ACTION_BEACON_STOP".equals(action)){
            scanBleStop(context);
        }
    }

    private void scanBleStart(Context context,Intent intent){
        // Reads the filter saved by startScanDevice, so that call must come first for the scan to
        // use it.
        String filter = BleSharedPrefs.getInstance(context).getString("filter");
        DiscoverParam discoverParam = new DiscoverParam();
        discoverParam.addFilter(filter);
        discoverParam.setScanTimeOut(-1);//不设置超时

        Bundle toBundle = new Bundle();
        // The scan settings reach the service as a Serializable under the "discover_param" key.
        toBundle.putSerializable("discover_param", discoverParam);

        Intent sIntent = new Intent(context, BleBeaconService.class);
        sIntent.putExtras(toBundle);
        context.startService(sIntent);
    }

    /**
     * Stopping the service is what ends scanning; the result, timeout and stop paths all come
     * here.
     */
    public static void scanBleStop(Context context){
        context.stopService(new Intent(context, BleBeaconService.class));
    }


    private void beaconResult(Context context,Intent intent){
        Bundle extras = intent.getExtras();
        Beacon beacon = (Beacon) extras.getSerializable("beacon");
        BluetoothDevice device = extras.getParcelable("device");
        BleSharedPrefs bleSharedPrefs = BleSharedPrefs.getInstance(context);
        String deviceMac = bleSharedPrefs.getString("device_mac");
        // With no saved MAC there is nothing to compare against, so scanning stops and the result
        // is dropped.
        if(TextUtils.isEmpty(deviceMac)){
            scanBleStop(context);
            return;
        }


        boolean isMatch = false;

        // Only IBeacon results can match; any other Beacon type leaves isMatch false.
        if(beacon instanceof IBeacon){
            // Example: saved MAC "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" and is appended to a
            // fixed prefix in three variants that differ in one segment. Each UUID is compared
            // with case-sensitive equals.
            String bId = deviceMac.replace(":", "");
            String bId1 = "B791C4F0-AFC0-4716-A6C1-" + bId;
            String bId2 = "B791C4F0-AFC0-4716-A6C2-" + bId;
            String bId3 = "B791C4F0-AFC0-4716-A6C3-" + bId;
        if(beacon.getUuids() != null){
            for(String uuid: beacon.getUuids()){
                if(bId1.equals(uuid) || bId2.equals(uuid) || bId3.equals(uuid)){
                     isMatch = true;
                    break;
                }
            }
        }
        }
        // Scanning is stopped before the device is handed to LockedService.
        if(isMatch){
            scanBleStop(context);
            LockedService.startServiceByDevice(context,device);
        }
    }


    private void beaconTimeout(Context context,Intent intent){
        /**停止扫描*/
        scanBleStop(context);
    }

    /**
     * Does nothing unless the context is non-null and the MAC is non-empty. A null filter is
     * stored as it is.
     */
    public static void startScanDevice(Context context,String filter,String deviceMac){
        if(context != null && deviceMac != null && !"".equals(deviceMac)){
            BleSharedPrefs bleSharedPrefs = BleSharedPrefs.getInstance(context);
            bleSharedPrefs.putString("filter", filter);
            bleSharedPrefs.putString("device_mac", deviceMac.toUpperCase());

            Intent intent = new Intent();
            intent.setAction("normenex.ble.ACTION_BEACON_START");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Stops through a broadcast rather than directly; onReceive turns that action into
     * scanBleStop.
     */
    public static void stopScanDevice(Context context){
        Intent intent = new Intent();
        intent.setAction("normenex.ble.ACTION_BEACON_STOP");
        context.sendBroadcast(intent);
    }
}
