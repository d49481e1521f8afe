// Stand-in for the maker's BLE library (normenex.android.blelibrary): BleBeaconService, a Service that
// scans for BLE beacons with the DiscoverParam given in the "discover_param" extra. Every accepted
// advertisement that announces UUIDs is broadcast as normenex.ble.ACTION_BEACON_RESULT with the Beacon
// ("beacon") and the BluetoothDevice ("device"); when the scan time runs out, or the scan cannot start
// because Bluetooth is missing or off, normenex.ble.ACTION_BEACON_TIMEOUT is broadcast. Broadcasts go
// to this app only. The scan stops when the service is stopped.
package normenex.android.blelibrary;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import normenex.android.blelibrary.beacon.Beacon;

public class BleBeaconService extends Service {
    private static final String ACTION_BEACON_RESULT = "normenex.ble.ACTION_BEACON_RESULT";
    private static final String ACTION_BEACON_TIMEOUT = "normenex.ble.ACTION_BEACON_TIMEOUT";
    private static final String EXTRA_DISCOVER_PARAM = "discover_param";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BleScanner scanner;
    private volatile DiscoverParam discoverParam = new DiscoverParam();
    private boolean scanning;

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
            broadcast(new Intent(ACTION_BEACON_TIMEOUT));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        scanner = new BleScanner(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DiscoverParam param = intent != null ? (DiscoverParam) intent.getSerializableExtra(EXTRA_DISCOVER_PARAM) : null;
        discoverParam = param != null ? param : new DiscoverParam();
        if (!scanning) {
            scanning = scanner.start(new BleScanner.OnAdvertisementListener() {
                @Override
                public void onAdvertisement(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                    if (!discoverParam.accepts(device.getName())) {
                        return;
                    }
                    final Beacon beacon = Beacon.fromScanRecord(scanRecord);
                    if (beacon != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                reportBeacon(beacon, device);
                            }
                        });
                    }
                }
            });
        }
        mainHandler.removeCallbacks(scanTimeout);
        if (!scanning) {
            mainHandler.post(scanTimeout);
        } else if (discoverParam.getScanTimeOut() > 0) {
            mainHandler.postDelayed(scanTimeout, discoverParam.getScanTimeOut());
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacks(scanTimeout);
        stopScan();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void reportBeacon(Beacon beacon, BluetoothDevice device) {
        if (!scanning) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putSerializable("beacon", beacon);
        extras.putParcelable("device", device);
        Intent intent = new Intent(ACTION_BEACON_RESULT);
        intent.putExtras(extras);
        broadcast(intent);
    }

    private void stopScan() {
        scanning = false;
        scanner.stop();
    }

    private void broadcast(Intent intent) {
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
