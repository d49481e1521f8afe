/*
 * Callback that receives whether a characteristic write finally succeeded.
 */
package normenex.ble;

public interface OnBleWriteListener {

	void onBleWrited(boolean isWrited);
}
