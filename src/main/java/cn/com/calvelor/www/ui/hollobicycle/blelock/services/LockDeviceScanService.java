/*
 * Runs a started service that scans Bluetooth LE for one MAC address given to openService, hands
 * the matching lock to LockedService, and then stops itself. onCreate picks a legacy or API 21
 * scanner by SDK level, and onStartCommand sets the filter's target before it starts both the
 * scanner and the result processor. Scanner callbacks drop devices with no name or address, and
 * TargetAddressFilter then queues only the target's results in ScanResultProcessor. Every 500 ms a
 * tick takes the oldest queued result, parses its advertisement and compares its service UUIDs
 * with ones built from the device address. A match calls onFindDevice, which stops the processor
 * and the scanner, starts LockedService and ends this service.
 */
package cn.com.calvelor.www.ui.hollobicycle.blelock.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import cn.com.calvelor.www.ui.hollobicycle.blelock.locklock.LockedService;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import normenex.android.blelibrary.BluetoothAdapterProvider;
import normenex.android.blelibrary.discovery.DeviceAdvertisement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 单车锁蓝牙设备搜索服务
 * 此服务按MAC地址过滤设备。
 */
public class LockDeviceScanService extends Service {


    private static final String TAG = "=========";
    /** 设备扫描器*/
    private DeviceScanner mDeviceScanner;

    /** 扫描到的结果处理器*/
    private ScanResultProcessor mDeviceHandler;

    /** 扫描目标蓝牙设备过滤器*/
    private TargetAddressFilter mDiscoverReceiver;

    /**
     * Set true only once a non-empty address starts a scan, and cleared only in onDestroy, so
     * further start commands are ignored meanwhile and cannot retarget a running scan.
     */
    private boolean isScanning;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The processor must exist before the filter, because the filter keeps a reference to it
        // and feeds every match into its queue.
        mDeviceHandler = new ScanResultProcessor();
        mDiscoverReceiver = new TargetAddressFilter(mDeviceHandler);
        // 根据不同系统版本，获取蓝牙扫描器
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            mDeviceScanner = new BleScannerLegacy(this);
        }else{
            mDeviceScanner = new BleScannerApi21(this);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an active scan makes the command a no-op, but START_NOT_STICKY is still
        // returned.
        if(!isScanning && intent != null){
            Log.i(TAG, "--------[准备扫描]--------------");
            String deviceAddr = intent.getStringExtra("device_addr");
            Log.i(TAG, "--------[扫描的设备MAC:]" + deviceAddr);
            // A missing or empty address leaves isScanning false, so a later openService call can
            // still start a scan.
            if(!TextUtils.isEmpty(deviceAddr)){
                isScanning = true;
                // The filter compares addresses with case-sensitive equals, and Android reports
                // Bluetooth addresses in upper case, so an input such as "aa:bb:cc:dd:ee:ff" must
                // be uppercased to match.
                mDiscoverReceiver.setTargetAddress(deviceAddr.toUpperCase());
                // The scanner starts before the processor, so results can queue up before the
                // first tick, which fires 500 ms after start().
                mDeviceScanner.startScan(mDiscoverReceiver);
                mDeviceHandler.start();
            }
        }
        // If the process is killed, the system does not recreate this service on its own, so a new
        // openService call is needed.
        return START_NOT_STICKY;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onDestroy() {
        super.onDestroy();
        isScanning = false;
        // Both stop calls also run when no scan was ever started, and after onFindDevice has
        // already stopped them, because each one checks its own state first.
        mDeviceScanner.stop();
        mDeviceHandler.stop();
        Log.i(TAG, "--------[关闭设备扫描]--------------");
    }

    /** 找到设备后启动服务，并关闭本服务。*/
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void onFindDevice(BluetoothDevice device){
        // The processor stops first, so ticks that are already scheduled return early and cannot
        // report the device a second time.
        mDeviceHandler.stop();
        mDeviceScanner.stop();
        LockedService.startServiceByDevice(getApplicationContext(), device);
        Log.i(TAG, "--------[扫描到设备]--------------");
        // stopSelf leads to onDestroy, which calls both stop methods again and resets isScanning
        // for the next openService call.
        stopSelf();
    }

    /**
     * The address is put under "device_addr", the key onStartCommand reads, and it may be in any
     * letter case.
     */
    public static void openService(Context context, String deviceAddress){
        Intent intent = new Intent(context, LockDeviceScanService.class);
        intent.putExtra("device_addr", deviceAddress);
        context.startService(intent);
    }

    public static void closeService(Context context){
        Intent intent = new Intent(context, LockDeviceScanService.class);
        context.stopService(intent);
    }

    /** 设备蓝牙设备扫描回调*/
    public interface OnScanListener{
        /**
         * Scanners call this only for devices that have a non-empty name and address, so the
         * listener need not check those for null.
         */
        void onScanResult(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord);
    }

    /** 扫描到的蓝牙设备*/
    private class ScannedDevice{
        private BluetoothDevice device;
        private int rssi;
        private byte[] scanRecord;

        public BluetoothDevice getDevice() {
            return device;
        }

        public void setDevice(BluetoothDevice device) {
            this.device = device;
        }

        public int getRssi() {
            return rssi;
        }

        public void setRssi(int rssi) {
            this.rssi = rssi;
        }

        public byte[] getScanRecord() {
            return scanRecord;
        }

        public void setScanRecord(byte[] scanRecord) {
            this.scanRecord = scanRecord;
        }
    }

    /** 蓝牙设备扫描器*/
    interface DeviceScanner{
        void startScan(OnScanListener listener);
        void stop();
    }

    /** 非Android 5.0扫描器*/
    private class BleScannerLegacy implements DeviceScanner{
        private BluetoothAdapter adapter;
        private OnScanListener listener;

        /**
         * Devices that advertise without a name are dropped here, even if their address is the
         * target.
         */
        private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

                if(      device != null
                        && device.getName() != null
                        && !"".equals(device.getName())
                        && device.getAddress() != null
                        && !"".equals(device.getAddress())
                        ){

                    if(listener != null) listener.onScanResult( device, rssi, scanRecord);
                }
            }
        };


        private BleScannerLegacy(Context context) {
            // When the provider gives no adapter, startScan and stop do nothing and no results
            // ever arrive.
            this.adapter =  BluetoothAdapterProvider.getAdapter(context.getApplicationContext());
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void startScan(OnScanListener listener) {
            this.listener = listener;
            if(adapter != null) adapter.startLeScan(leScanCallback);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void stop() {
            if(adapter != null) adapter.stopLeScan(leScanCallback);
        }
    }

    /**  Android 5.0 及以上扫描器*/
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private class BleScannerApi21 implements DeviceScanner{

        private BluetoothLeScanner leScanner;
        private BluetoothAdapter adapter;
        private OnScanListener listener;

        /**
         * Also requires a non-null scan record, whose raw bytes are forwarded so both scanners
         * deliver the same byte form.
         */
        private ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if(      result != null
                        && result.getDevice() != null
                        && !TextUtils.isEmpty(result.getDevice().getName())
                        && !TextUtils.isEmpty(result.getDevice().getAddress())
                        && result.getScanRecord() != null
                        ) if(listener != null) listener.onScanResult(result.getDevice(),
                        result.getRssi(),
                        result.getScanRecord().getBytes());
            }
        };

        /**
         * Fallback used when getBluetoothLeScanner returns null, which it does while Bluetooth is
         * off.
         */
        private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

                if(      device != null
                        && device.getName() != null
                        && !"".equals(device.getName())
                        && device.getAddress() != null
                        && !"".equals(device.getAddress())
                        ){

                    if(listener != null) listener.onScanResult( device, rssi, scanRecord);
                }
            }
        };


        private BleScannerApi21(Context context) {
            this.adapter =  BluetoothAdapterProvider.getAdapter(context.getApplicationContext());
        }

        @Override
        public void startScan(OnScanListener listener) {
            this.listener = listener;
            if(adapter != null){
                // leScanner is fetched again on each start, and its null or non-null value tells
                // stop which of the two callbacks to stop.
                leScanner = adapter.getBluetoothLeScanner();
                if(leScanner != null){
                    leScanner.startScan(scanCallback);
                }else{
                    adapter.startLeScan(leScanCallback);
                }

            }
        }

        @Override
        public void stop() {
            // leScanner is set only when the LE scanner was obtained. When it is null this falls
            // back to the legacy callback when an adapter is available.
            if(leScanner != null){
                leScanner.stopScan(scanCallback);
            }else if(adapter != null){
                adapter.stopLeScan(leScanCallback);
            }
        }
    }

    /** 设备蓝牙设备过滤器*/
    private class TargetAddressFilter implements OnScanListener{

        private ScanResultProcessor processor;
        private String targetAddress;

        private TargetAddressFilter(ScanResultProcessor processor) {
            this.processor = processor;
        }

        private void setTargetAddress(String targetAddress) {
            this.targetAddress = targetAddress;
        }

        @Override
        public void onScanResult(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
            // targetAddress is set in onStartCommand before the scan starts, so it is non-null by
            // the time any result arrives.
            String deviceAddress = bluetoothDevice.getAddress();

            if(targetAddress.equals(deviceAddress)){
                ScannedDevice scannedDevice = new ScannedDevice();
                scannedDevice.setDevice(bluetoothDevice);
                scannedDevice.setRssi(rssi);
                scannedDevice.setScanRecord(scanRecord);
                // Called on the scanner's callback thread, and each repeat advertisement from the
                // target adds another entry to the queue.
                processor.addResult(scannedDevice);
            }
        }
    }

    /** 扫描结果处理器*/
    private class ScanResultProcessor{

        /** 待处理扫描结果*/
        private List<ScannedDevice> pendingResults = Collections.synchronizedList(new ArrayList<ScannedDevice>());
        /** 心跳 : 500ms*/
        private Observable<Long> ticker = Observable.interval(500L, TimeUnit.MILLISECONDS, Schedulers.io());
        /** 心跳订阅器*/
        private Subscription subscription;
        /** 是否正在处理结果*/
        private boolean running;

        /**
         * Scan callbacks and ticker ticks may arrive on different threads. The list is
         * synchronized.
         */
        private void addResult(ScannedDevice result){
            pendingResults.add(result);
        }

        /**
         * Can be called before start() or called more than once, because the subscription is
         * checked for null and for being unsubscribed.
         */
        private void stop(){
            if(subscription != null && !subscription.isUnsubscribed())
                subscription.unsubscribe();
            running = false;
        }

        private void start(){
            // The running guard stops a second start() from adding a second subscription that
            // would drain the queue twice as fast.
            if(!running){
                running = true;
                subscription = ticker.subscribe(

                        /** 心跳接单*/
                        new Action1<Long>() {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                            public void call(Long res) {

                                if(!running) return;

                                if(pendingResults.size() != 0){

                                    // The size check and the removal are two separate calls, and
                                    // removal happens here on the io thread only.
                                    ScannedDevice scannedDevice = pendingResults.remove(0);
                                    byte[] scanRecord = scannedDevice.getScanRecord();
                                    // An entry whose advertisement cannot be parsed, or that lists
                                    // no service UUIDs, is dropped without being matched.
                                    DeviceAdvertisement beaconInfo = DeviceAdvertisement.fromScanRecord(scanRecord);

                                    if(      beaconInfo != null
                                            && beaconInfo.getUuids() != null
                                            ){

                                        BluetoothDevice device = scannedDevice.getDevice();
                                        beaconInfo.setRssi(scannedDevice.getRssi());
                                        beaconInfo.setScanRecord(scannedDevice.getScanRecord());
                                        beaconInfo.setDeviceAddr(device.getAddress());
                                        beaconInfo.setDeviceName(device.getName());

                                        Log.i(TAG, "==================================================");
                                        Log.i(TAG, "====Device name: " + device.getName());
                                        Log.i(TAG, "====Device address: " + device.getAddress());
                                        Log.i(TAG, "====Device service UUIDs: " + beaconInfo.getUuids());

                                        // Example: address "AA:BB:CC:DD:EE:FF" gives
                                        // "AABBCCDDEEFF", so the first target is
                                        // "B791C4F0-AFC0-4716-A6C1-AABBCCDDEEFF", and the next two
                                        // differ only in A6C2 and A6C3.
                                        String scanDeviceId = beaconInfo.getDeviceAddr().replace(":", "");
                                        String targetRegionUuid = "B791C4F0-AFC0-4716-A6C1-" + scanDeviceId;
                                        String targetLockUuid = "B791C4F0-AFC0-4716-A6C2-"+ scanDeviceId;
                                        String targetAlarmUuid = "B791C4F0-AFC0-4716-A6C3-" + scanDeviceId;

                                        List<String> scannedUuids = beaconInfo.getUuids();
                                        // Any one of the three UUIDs is enough, the match is exact
                                        // and case-sensitive, and break makes sure onFindDevice
                                        // runs once per entry.
                                        for (String uuid : scannedUuids) {
                                            if(     targetRegionUuid.equals(uuid)
                                                    || targetLockUuid.equals(uuid)
                                                    || targetAlarmUuid.equals(uuid)
                                                    ){

                                                onFindDevice(device);
                                                break;

                                            }
                                        }
                                    }
                                }
                                ticker.take(0);
                            }
                        },
                        /** 心跳异常*/
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                onError(e);
                                if(running){
                                    running = false;
                                    start();
                                }
                            }

                            /** 输出异常信息*/
                            public void onError(Throwable e){
                                if(e != null) e.printStackTrace();
                            }
                        });
            }
        }
    }
}
