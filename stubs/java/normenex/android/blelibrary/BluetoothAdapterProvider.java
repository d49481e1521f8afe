// Stand-in for the maker's BLE library (normenex.android.blelibrary): BluetoothAdapterProvider, finds
// the device's Bluetooth adapter.
package normenex.android.blelibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

public class BluetoothAdapterProvider {

    private BluetoothAdapterProvider() {
    }

    /** The adapter, or null on a device without Bluetooth. */
    public static BluetoothAdapter getAdapter(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                return manager.getAdapter();
            }
        }
        return BluetoothAdapter.getDefaultAdapter();
    }
}
