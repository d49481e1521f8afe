package cn.com.calvelor.www.ui.hollobicycle.blelock;

import normenex.android.blelibrary.util.HexUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The locks seen by the lock scan, by MAC address, with the time each was last seen.
 */
public class BleLockRegistry {

    private static final Map<String, Long> scannedLocks = new LinkedHashMap<>();

    /**
     * @param mac the lock's 6-byte MAC address
     */
    public static synchronized void addScannedLock(byte[] mac) {
        scannedLocks.put(HexUtils.toHexString(mac), System.currentTimeMillis());
    }
}
