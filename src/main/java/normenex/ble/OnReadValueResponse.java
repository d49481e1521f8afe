/*
 * Callback shape that takes a value's bytes and the UUID it belongs to.
 */
package normenex.ble;

public interface OnReadValueResponse {

	void onValueResponse(byte[] value, String uuid);
}
