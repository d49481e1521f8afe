// Stand-in for the maker's BLE library (normenex.android.blelibrary): discovery.BeaconInfo, a device
// seen while scanning: its address, name, signal strength, raw scan record and the UUIDs (upper case)
// its advertisement carries, or null when it carries none.
package normenex.android.blelibrary.discovery;

import java.util.List;

public class BeaconInfo {
    private List<String> uuids;
    private int rssi;
    private byte[] scanRecord;
    private String deviceAddr;
    private String deviceName;

    public BeaconInfo() {
    }

    public List<String> getUuids() {
        return uuids;
    }

    void setUuids(List<String> uuids) {
        this.uuids = uuids;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public String getDeviceAddr() {
        return deviceAddr;
    }

    public void setDeviceAddr(String deviceAddr) {
        this.deviceAddr = deviceAddr;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
