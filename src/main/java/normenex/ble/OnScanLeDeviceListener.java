/*
 * Callback for the end of a scan; the first argument carries scan success, the second the
 * advertised flag.
 */
package normenex.ble;

public interface OnScanLeDeviceListener {

	void onFinished(boolean isConnected, int flag);
}
