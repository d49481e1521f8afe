// Stand-in for the maker's BLE library (normenex.android.blelibrary): discovery.DeviceAdvertisement,
// the BeaconInfo read from a raw scan record: service UUIDs and an iBeacon proximity UUID, in upper case.
package normenex.android.blelibrary.discovery;

import normenex.android.blelibrary.util.AdvertisementParser;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdvertisement extends BeaconInfo {

    private DeviceAdvertisement() {
    }

    /** Null for a null record; getUuids() is null when the record announces no UUID. */
    public static DeviceAdvertisement fromScanRecord(byte[] scanRecord) {
        AdvertisementParser.Result parsed = AdvertisementParser.parse(scanRecord);
        if (parsed == null) {
            return null;
        }
        List<String> uuids = new ArrayList<String>(parsed.serviceUuids);
        if (parsed.iBeaconUuid != null && !uuids.contains(parsed.iBeaconUuid)) {
            uuids.add(parsed.iBeaconUuid);
        }
        DeviceAdvertisement advertisement = new DeviceAdvertisement();
        advertisement.setUuids(uuids.isEmpty() ? null : uuids);
        advertisement.setScanRecord(scanRecord);
        return advertisement;
    }
}
