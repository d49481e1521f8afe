// Stand-in for the maker's BLE library (normenex.android.blelibrary): BleConnection, a BleClient that
// can also look for the lock first: scanDevice scans for the device whose MAC address is the lock id
// (compared without colons, ignoring case) and reports it, or null when it is not seen in time or
// Bluetooth is off. The result is reported on the main thread. A placed StandInLock is seen at once
// when Bluetooth is on.
package normenex.android.blelibrary;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BleConnection extends BleClient {

    public interface OnDeviceFoundListener {
        void onDeviceFound(BluetoothDevice device);
    }

    private static final long SCAN_TIMEOUT_MILLIS = 10 * 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BleScanner scanner;
    private Runnable scanTimeout;

    public BleConnection() {
    }

    public void scanDevice(Context context, String lockId, final OnDeviceFoundListener listener) {
        stopScan();
        final String target = normalize(lockId);
        if (StandInLock.find(lockId) != null && BleUtil.isBluetoothEnabled(context)) {
            final BluetoothDevice device = BluetoothAdapterProvider.getAdapter(context).getRemoteDevice(lockId.toUpperCase());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDeviceFound(device);
                }
            });
            return;
        }
        final BleScanner newScanner = new BleScanner(context);
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (finishScan(newScanner)) {
                    listener.onDeviceFound(null);
                }
            }
        };
        synchronized (this) {
            scanner = newScanner;
            scanTimeout = timeout;
        }
        boolean started = newScanner.start(new BleScanner.OnAdvertisementListener() {
            @Override
            public void onAdvertisement(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (target.equals(normalize(device.getAddress()))) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (finishScan(newScanner)) {
                                listener.onDeviceFound(device);
                            }
                        }
                    });
                }
            }
        });
        if (started) {
            mainHandler.postDelayed(timeout, SCAN_TIMEOUT_MILLIS);
        } else {
            mainHandler.post(timeout);
        }
    }

    /** Ends the scan if it is still the current one; true for the caller that ended it. */
    private synchronized boolean finishScan(BleScanner finished) {
        if (scanner != finished) {
            return false;
        }
        stopScan();
        return true;
    }

    private synchronized void stopScan() {
        if (scanner != null) {
            scanner.stop();
            scanner = null;
        }
        if (scanTimeout != null) {
            mainHandler.removeCallbacks(scanTimeout);
            scanTimeout = null;
        }
    }

    @Override
    public synchronized void close() {
        stopScan();
        super.close();
    }

    private static String normalize(String address) {
        return address == null ? "" : address.replace(":", "").toUpperCase();
    }
}
