// Stand-in for the maker's BLE library (normenex.android.blelibrary): DiscoverParam, what
// BleBeaconService scans for: device-name prefixes to accept (none: every device) and how long to
// scan before reporting a timeout (zero or less: no timeout).
package normenex.android.blelibrary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiscoverParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<String> filters = new ArrayList<String>();
    private long scanTimeOut;

    public DiscoverParam() {
    }

    /** Accepts devices whose name starts with the filter; a null or empty filter adds nothing. */
    public void addFilter(String filter) {
        if (filter != null && filter.length() > 0) {
            filters.add(filter);
        }
    }

    public void setScanTimeOut(long scanTimeOut) {
        this.scanTimeOut = scanTimeOut;
    }

    long getScanTimeOut() {
        return scanTimeOut;
    }

    boolean accepts(String deviceName) {
        if (filters.isEmpty()) {
            return true;
        }
        if (deviceName == null) {
            return false;
        }
        for (String filter : filters) {
            if (deviceName.startsWith(filter)) {
                return true;
            }
        }
        return false;
    }
}
