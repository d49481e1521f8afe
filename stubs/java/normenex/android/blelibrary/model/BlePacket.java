// Stand-in for the maker's BLE library (normenex.android.blelibrary): model.BlePacket, one unit of
// GATT traffic with a lock: the bytes of a characteristic value, the service and characteristic it
// travels on, its kind, and whether it was received from the device or is to be written to it.
// The payload layout of each lock command and response belongs to the classes that extend this one.
package normenex.android.blelibrary.model;

import normenex.android.blelibrary.util.HexUtils;

public class BlePacket {

    public enum Type {
        /** Written to a characteristic. */
        WRITE,
        /** Read from a characteristic. */
        READ,
        /** Sent by the device as a characteristic-changed notification. */
        NOTICE
    }

    private Type type = Type.WRITE;
    private boolean received;
    private byte[] data;
    private String serviceUuid;
    private String characteristicUuid;

    public BlePacket() {
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public String getCharacteristicUuid() {
        return characteristicUuid;
    }

    public void setCharacteristicUuid(String characteristicUuid) {
        this.characteristicUuid = characteristicUuid;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + type + (received ? " received" : "") + " service=" + serviceUuid
                + " characteristic=" + characteristicUuid
                + " data=" + (data == null ? "null" : HexUtils.toHexString(data)) + "}";
    }
}
