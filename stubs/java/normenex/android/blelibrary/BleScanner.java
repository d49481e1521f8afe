// Part of the stand-in for the maker's BLE library (normenex.android.blelibrary): one LE scan through
// BluetoothLeScanner (Android 5.0 and later) or BluetoothAdapter.startLeScan (4.3 and 4.4), reporting
// each advertisement with its device, signal strength and raw scan record.
package normenex.android.blelibrary;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;

public class BleScanner {

    public interface OnAdvertisementListener {
        void onAdvertisement(BluetoothDevice device, int rssi, byte[] scanRecord);
    }

    private final BluetoothAdapter adapter;
    private OnAdvertisementListener listener;
    private Object scanCallback;
    private BluetoothAdapter.LeScanCallback leScanCallback;

    public BleScanner(Context context) {
        this.adapter = BluetoothAdapterProvider.getAdapter(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    /** Starts scanning; false when Bluetooth is missing or off, or a scan is already running. */
    public synchronized boolean start(OnAdvertisementListener listener) {
        if (adapter == null || !adapter.isEnabled() || scanCallback != null || leScanCallback != null) {
            return false;
        }
        this.listener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && adapter.getBluetoothLeScanner() != null) {
            return startApi21();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return startLegacy();
        }
        return false;
    }

    public synchronized void stop() {
        if (scanCallback != null) {
            stopApi21();
        }
        if (leScanCallback != null) {
            adapter.stopLeScan(leScanCallback);
            leScanCallback = null;
        }
        listener = null;
    }

    private void deliver(BluetoothDevice device, int rssi, byte[] scanRecord) {
        OnAdvertisementListener current;
        synchronized (this) {
            current = listener;
        }
        if (current != null && device != null) {
            current.onAdvertisement(device, rssi, scanRecord);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean startApi21() {
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                ScanRecord record = result.getScanRecord();
                deliver(result.getDevice(), result.getRssi(), record != null ? record.getBytes() : null);
            }
        };
        scanCallback = callback;
        adapter.getBluetoothLeScanner().startScan(callback);
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void stopApi21() {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan((ScanCallback) scanCallback);
        }
        scanCallback = null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean startLegacy() {
        leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                deliver(device, rssi, scanRecord);
            }
        };
        if (!adapter.startLeScan(leScanCallback)) {
            leScanCallback = null;
            return false;
        }
        return true;
    }
}
