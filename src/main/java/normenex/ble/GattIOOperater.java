/*
 * A read and write interface whose methods do nothing; GattReadWriteOp overrides both to perform
 * GATT calls.
 */
package normenex.ble;

public class GattIOOperater {

	public void onRead(String serviceUUID, String ccUUID) {

	}

	public void onWrite(String serviceUUID, String characteristicUUID, byte[] value, OnBleWriteListener listener) {
	}

}
