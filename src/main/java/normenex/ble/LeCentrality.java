/*
 * Drives one Bluetooth LE device through scanning, connecting and characteristic writes.
 * scanLeDevice looks for an advertiser whose address, with colons removed, matches the given
 * string. The scan stops on a match, on a scan failure or after a 30-second timeout. A match is
 * stored in mDevice and mScanResult, which connectDervice and getManufacturerSpecificData depend
 * on. Scan, GATT and write callbacks do not call listeners directly: each posts a message to
 * gattHandler (what 1 for connection, 2 for scan, 3 for write), and gattHandler calls the
 * registered listener. Writes go through the operator returned by getOperater and need mGatt from
 * a prior connectDervice.
 */
package normenex.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LeCentrality {

    private static final String TAG = "Le";
    /**
     * Timeout for one scan in milliseconds (30 s); when it expires, scanRunnable reports failure.
     */
    private static final long SCAN_PERIOD = 30000;
    /**
     * True from the start of a scan until onScanFinished runs; while it is set, scanLeDevice
     * ignores new requests.
     */
    private boolean isScanning;

    // 扫描超时和延迟停止扫描
    private Handler mHandler = new Handler();

    private OnReadValueResponse mOnReadValueResponse;

    private OnConnectListener mOnConnectListener;

    /**
     * Set by whichever comes first of a match, the timeout or a scan failure, so only that one
     * reports; the later paths see it set and do nothing.
     */
    private boolean isStop;

    private BluetoothDevice mDevice;

    private BluetoothGatt mGatt;

    /**
     * Shared write operator; gattHandler reads its stored listener when delivering message 3.
     */
    private GattReadWriteOp readWriteOp = new GattReadWriteOp();

    /**
     * Sent as the success value of every scan report; reset to false when a scan starts and set
     * only on an address match.
     */
    private boolean isScanSuccess;

    private ScanResult mScanResult;

    /**
     * Compared case-insensitively with the device address after its colons are removed, so
     * AA:BB:CC:DD:EE:FF matches aabbccddeeff.
     */
    private String scanDerviceMac;

    private BluetoothLeScanner scanner;

    private OnScanLeDeviceListener mLeDeviceListener;

    /**
     * Timeout path, posted SCAN_PERIOD after the scan starts; it reports flag -1 with
     * isScanSuccess still false, because a match would already have set isStop.
     */
    private Runnable scanRunnable = new Runnable() {
        public void run() {
            if (!isStop) {
                isStop = true; // 提示停止
                scanner.stopScan(mMScanCallback); // 停止scan
                mHandler.removeCallbacks(scanRunnable);
                onScanFinished(-1);
            }
        }
    };

    private ScanCallback mMScanCallback = new ScanCallback() {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            System.out.println("============= mac address== " + device.getAddress());
            // Results that arrive after the first match, the timeout or a failure are ignored.
            if (!isStop) {
                if (scanDerviceMac.equalsIgnoreCase(device.getAddress().replaceAll(":", ""))) {
                    isStop = true;
                    isScanSuccess = true; // 标记扫描成功
                    mDevice = device;
                    mScanResult = result;
                    ScanRecord record = result.getScanRecord();
                    // Uses the last manufacturer data entry and its last byte as the flag; an
                    // advertisement without manufacturer data reports -1.
                    SparseArray<byte[]> sparseArray = record == null ? null : record.getManufacturerSpecificData();
                    int size = sparseArray == null ? 0 : sparseArray.size();
                    byte[] data = size > 0 ? sparseArray.valueAt(size - 1) : null;
                    // Example: manufacturer data {0x01, 0x05} gives flag 5. Bytes are signed, so a
                    // last byte of 0xFF gives -1, the same value as no data.
                    onScanFinished(data != null && data.length > 0 ? data[data.length - 1] : -1);
                    System.out.println("============= notice == ");
                    // Scanning continues for 500 ms after the match before stopScan runs; isStop
                    // keeps further results from reporting during that time. The timeout runnable
                    // stays posted but finds isStop set.
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            scanner.stopScan(mMScanCallback);
                        }
                    }, 500);
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        // Reports flag -1 with isScanSuccess still false from scanLeDevice; removing the timeout
        // prevents a second report.
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            isStop = true;
            mHandler.removeCallbacks(scanRunnable);
            onScanFinished(-1);
        }
    };

    private BluetoothAdapter mBluetoothAdapter;
    private String serviceUUID;

    public LeCentrality(BluetoothAdapter adapter) {
        this.mBluetoothAdapter = adapter;
    }

    public void setServiceUUID(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mDevice;
    }

    public GattIOOperater getOperater() {
        return readWriteOp;
    }

    public void setOnReadValueResponse(OnReadValueResponse valueResponse) {
        this.mOnReadValueResponse = valueResponse;
    }

    /**
     * Connection, discovery and write outcomes are forwarded to gattHandler as messages instead of
     * calling listeners from this callback.
     */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // Counts failures of the current write; reset after a success or a reported failure.
        private int tryCount;

        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                switch (newState) {
                case BluetoothGatt.STATE_CONNECTED:
                    try {
                        // Waits 500 ms on the callback thread before service discovery; only a
                        // connect with GATT_SUCCESS triggers discovery, a non-success status reports
                        // a failed connection, and clean disconnects are not reported.
                        Thread.sleep(500);
                        gatt.discoverServices();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any non-success status, whatever newState is, reports a failed connection as
                // message 1 with false.
                Message msg = gattHandler.obtainMessage();
                msg.what = 1;
                msg.obj = new Boolean(false);
                gattHandler.sendMessage(msg);
            }
        }

        // Completes the connect sequence: the connect listener receives true only when discovery
        // succeeds.
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Message msg = gattHandler.obtainMessage();
            msg.what = 1;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                msg.obj = new Boolean(true);
            } else {
                msg.obj = new Boolean(false);
            }

            gattHandler.sendMessage(msg);
        }

        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // 如果GATT_SUCCESS，接下来可以发送第二帧数据
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Success resets the retry counter and reports true as message 3.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                tryCount = 0;
                Message msg = gattHandler.obtainMessage();
                msg.what = 3;
                msg.obj = new Boolean(true);
                gattHandler.sendMessage(msg);
            } else {
                try {
                    tryCount++;
                    // 失败累计达到10次则回报写入失败，否则重试
                    if (tryCount >= 10) {
                        tryCount = 0;
                        Message msg = gattHandler.obtainMessage();
                        msg.what = 3;
                        msg.obj = new Boolean(false);
                        gattHandler.sendMessage(msg);
                    } else {
                        // Example: the first failure sets tryCount to 1 and rewrites after 1 s;
                        // the tenth failure reports false, so at most nine retries with about nine
                        // seconds of pauses come before a failure report. The sleep blocks this
                        // callback thread.
                        Thread.sleep(1000);
                        gatt.writeCharacteristic(characteristic);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.out.println("============= 连接失败 == ");
            }
        }

        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
        }

        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }

        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
        }

        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
        }

        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
        }
    };

    /**
     * Both methods use mGatt, so connectDervice must have run first.
     */
    private class GattReadWriteOp extends GattIOOperater {

        private OnBleWriteListener onBleWriteListener;

        public void onRead(String serviceUUID, String ccUUID) {
            BluetoothGattService batteryService;
            // The read is issued only when both the service and the characteristic are found;
            // otherwise nothing happens. A malformed UUID string makes UUID.fromString throw.
            if ((batteryService = mGatt.getService(UUID.fromString(serviceUUID))) != null) {
                BluetoothGattCharacteristic batteryCharacteristic;
                if ((batteryCharacteristic = batteryService.getCharacteristic(UUID.fromString(ccUUID))) != null) {
                    mGatt.readCharacteristic(batteryCharacteristic);
                }
            }
        }

        @Override
        public void onWrite(final String serviceUUID, final String characteristicUUID, final byte[] value,
                OnBleWriteListener listener) {

            // gattHandler reads this field for message 3; a newer write replaces it, so each
            // result goes to the latest listener.
            this.onBleWriteListener = listener;
            // The lookup and the write run on a new thread; if the service or the characteristic
            // is missing, nothing is written and no result message is sent.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    BluetoothGattService sendService;
                    if ((sendService = mGatt.getService(UUID.fromString(serviceUUID))) != null) {
                        BluetoothGattCharacteristic sendCharacteristic;
                        if ((sendCharacteristic = sendService.getCharacteristic(UUID
                                .fromString(characteristicUUID))) != null) {
                            sendCharacteristic.setValue(value);
                            mGatt.writeCharacteristic(sendCharacteristic);
                        }
                    }
                }
            }).start();
        }
    }

    public void scanLeDevice(String mac, OnScanLeDeviceListener leDeviceListener) {
        // Ignored when mac is null or a scan is already running; the flags are reset before the
        // timeout is posted so the new scan starts in the unstopped state.
        if (mac != null && !isScanning) {
            this.scanDerviceMac = mac;
            this.mLeDeviceListener = leDeviceListener;
            this.isScanSuccess = false;
            this.isScanning = true;
            this.isStop = false;

            // Removing before posting leaves only one pending timeout.
            mHandler.removeCallbacks(scanRunnable);
            mHandler.postDelayed(scanRunnable, SCAN_PERIOD);

            scanner = mBluetoothAdapter.getBluetoothLeScanner();

            // Without a service UUID the scan is unfiltered and uses default settings; with one,
            // only advertisers of that service are reported, in low-latency mode.
            if (serviceUUID == null) {
                scanner.startScan(mMScanCallback);
            } else {
                UUID mUUID = UUID.fromString(serviceUUID);
                ParcelUuid parcelUuid = new ParcelUuid(mUUID);
                List<ScanFilter> filters = new ArrayList<ScanFilter>();
                filters.add(new ScanFilter.Builder().setServiceUuid(parcelUuid).build());
                ScanSettings.Builder scanSettingsBuilder = new ScanSettings.Builder();
                scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
                ScanSettings scanSettings = scanSettingsBuilder.build();
                scanner.startScan(filters, scanSettings, mMScanCallback);
            }
        }
    }

    /**
     * Does nothing until a scan has matched a device. With autoConnect false a direct connection
     * is attempted, and the outcome arrives later as message 1.
     */
    public void connectDervice(Context context, OnConnectListener listener) {
        if (mDevice != null) {
            this.mOnConnectListener = listener;
            mGatt = mDevice.connectGatt(context, false, gattCallback);
        }
    }

    /**
     * Disconnects and releases the connection; does nothing if connectDervice never ran.
     */
    public void disconnect() {
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
        }
    }

    /**
     * Re-sends the scan report (message 2) with the flag derived from the stored scan result, as
     * in onScanResult, and the current isScanSuccess; nothing is returned directly.
     */
    public void getManufacturerSpecificData() {
        if (mDevice != null) {
            ScanRecord record = mScanResult.getScanRecord();
            SparseArray<byte[]> sparseArray = record == null ? null : record.getManufacturerSpecificData();
            int size = sparseArray == null ? 0 : sparseArray.size();
            byte[] data = size > 0 ? sparseArray.valueAt(size - 1) : null;
            onScanFinished(data != null && data.length > 0 ? data[data.length - 1] : -1);
        }

    }

    /**
     * Clearing isScanning allows the next scanLeDevice call; the flag travels in arg1 and the
     * success value in obj.
     */
    private void onScanFinished(int advertiseFlags) {
        this.isScanning = false;
        Message msg = gattHandler.obtainMessage();
        msg.what = 2;
        msg.obj = new Boolean(isScanSuccess);
        msg.arg1 = advertiseFlags;
        gattHandler.sendMessage(msg);
    }

    /**
     * Created with the constructing thread's Looper, so listeners run on that thread; a listener
     * that is null is skipped.
     */
    private Handler gattHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                if (LeCentrality.this.mOnConnectListener != null) {
                    LeCentrality.this.mOnConnectListener.onConnect((Boolean) msg.obj);
                }
                break;
            case 2:
                int advertiseFlags = msg.arg1;
                Boolean success = ((Boolean) msg.obj);
                if (mLeDeviceListener != null) {
                    mLeDeviceListener.onFinished(success, advertiseFlags);
                }
                break;

            // Write result, delivered to whichever listener the latest onWrite stored.
            case 3:
                Boolean written = (Boolean) msg.obj;
                if (readWriteOp.onBleWriteListener != null) {
                    readWriteOp.onBleWriteListener.onBleWrited(written);
                }

            }
        };

    };

}
