// Stand-in for the maker's BLE library (normenex.android.blelibrary): BluetoothUtil, the Bluetooth
// checks under the names the older screens use, and the system prompt to switch Bluetooth on.
package normenex.android.blelibrary;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

public class BluetoothUtil {

    private BluetoothUtil() {
    }

    public static boolean isSupportBle(Context context) {
        return BleUtil.isBleSupported(context);
    }

    public static boolean isBluetoothEndable(Context context) {
        return BleUtil.isBluetoothEnabled(context);
    }

    /** Asks the user to switch Bluetooth on; the answer comes back to onActivityResult with requestCode. */
    public static void openBleForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }
}
