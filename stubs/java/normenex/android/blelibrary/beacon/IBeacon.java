// Stand-in for the maker's BLE library (normenex.android.blelibrary): beacon.IBeacon, a Beacon whose
// advertisement holds an iBeacon frame; its proximity UUID comes first in getUuids().
package normenex.android.blelibrary.beacon;

import java.util.List;

public class IBeacon extends Beacon {
    private static final long serialVersionUID = 1L;

    IBeacon(List<String> uuids) {
        super(uuids);
    }
}
