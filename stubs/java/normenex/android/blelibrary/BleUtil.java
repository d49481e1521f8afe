// Stand-in for the maker's BLE library (normenex.android.blelibrary): BleUtil, checks for Bluetooth
// LE support and whether Bluetooth is on.
package normenex.android.blelibrary;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class BleUtil {

    private BleUtil() {
    }

    public static boolean isBleSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && BluetoothAdapterProvider.getAdapter(context) != null;
    }

    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = BluetoothAdapterProvider.getAdapter(context);
        return adapter != null && adapter.isEnabled();
    }
}
