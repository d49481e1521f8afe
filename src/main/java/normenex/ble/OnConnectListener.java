/*
 * Callback that reports whether connecting and service discovery both succeeded.
 */
package normenex.ble;

public interface OnConnectListener {

	void onConnect(boolean isConnected);

}
