// Stand-in for the maker's BLE library (normenex.android.blelibrary): discovery.DiscoveryActuator,
// scans for BLE devices and reports each advertisement, on the main thread, with what it announces.
package normenex.android.blelibrary.discovery;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import normenex.android.blelibrary.BleScanner;

public class DiscoveryActuator {

    public interface OnBeaconListener {
        void onBeaconFound(BluetoothDevice device, BeaconInfo beaconInfo);

        void onDiscoveryFinished();
    }

    private final BleScanner scanner;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnBeaconListener listener;
    private boolean discovering;

    public DiscoveryActuator(Context context) {
        this.scanner = new BleScanner(context);
    }

    public void setOnBeaconListener(OnBeaconListener listener) {
        this.listener = listener;
    }

    /** Starts scanning; nothing is reported when Bluetooth is missing or off. */
    public synchronized void startDiscovery() {
        if (discovering) {
            return;
        }
        discovering = scanner.start(new BleScanner.OnAdvertisementListener() {
            @Override
            public void onAdvertisement(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                BeaconInfo info = DeviceAdvertisement.fromScanRecord(scanRecord);
                final BeaconInfo beaconInfo = info != null ? info : new BeaconInfo();
                beaconInfo.setRssi(rssi);
                beaconInfo.setScanRecord(scanRecord);
                beaconInfo.setDeviceAddr(device.getAddress());
                beaconInfo.setDeviceName(device.getName());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnBeaconListener current = listener;
                        if (current != null) {
                            current.onBeaconFound(device, beaconInfo);
                        }
                    }
                });
            }
        });
    }

    /** Stops scanning; a running discovery reports that it finished. */
    public void stopDiscovery() {
        boolean wasDiscovering;
        synchronized (this) {
            wasDiscovering = discovering;
            discovering = false;
            scanner.stop();
        }
        OnBeaconListener current = listener;
        if (wasDiscovering && current != null) {
            current.onDiscoveryFinished();
        }
    }
}
