// Stand-in for the maker's BLE library (normenex.android.blelibrary): beacon.Beacon, what one BLE
// advertisement announces: the UUIDs it carries (service UUIDs, and for an iBeacon its proximity
// UUID), in upper case. fromScanRecord gives an IBeacon when the record holds an iBeacon frame.
package normenex.android.blelibrary.beacon;

import normenex.android.blelibrary.util.AdvertisementParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Beacon implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ArrayList<String> uuids;

    protected Beacon(List<String> uuids) {
        this.uuids = new ArrayList<String>(uuids);
    }

    /** Null when the record is missing or announces no UUID. */
    public static Beacon fromScanRecord(byte[] scanRecord) {
        AdvertisementParser.Result parsed = AdvertisementParser.parse(scanRecord);
        if (parsed == null) {
            return null;
        }
        if (parsed.iBeaconUuid != null) {
            List<String> uuids = new ArrayList<String>();
            uuids.add(parsed.iBeaconUuid);
            for (String uuid : parsed.serviceUuids) {
                if (!uuids.contains(uuid)) {
                    uuids.add(uuid);
                }
            }
            return new IBeacon(uuids);
        }
        return parsed.serviceUuids.isEmpty() ? null : new Beacon(parsed.serviceUuids);
    }

    public List<String> getUuids() {
        return uuids;
    }
}
