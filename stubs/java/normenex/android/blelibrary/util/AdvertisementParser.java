// Part of the stand-in for the maker's BLE library (normenex.android.blelibrary): reads the
// advertising-data structures of a BLE scan record ([length][type][data...] repeated) and collects
// the service UUIDs it lists (16-, 32- and 128-bit) and the proximity UUID of an iBeacon frame
// (manufacturer data 0x02 0x15 followed by UUID, major, minor and TX power). UUIDs are given in
// upper case, e.g. "B791C4F0-AFC0-4716-A6C1-AABBCCDDEEFF".
package normenex.android.blelibrary.util;

import java.util.ArrayList;
import java.util.List;

public final class AdvertisementParser {
    private static final int TYPE_UUID16_INCOMPLETE = 0x02;
    private static final int TYPE_UUID16_COMPLETE = 0x03;
    private static final int TYPE_UUID32_INCOMPLETE = 0x04;
    private static final int TYPE_UUID32_COMPLETE = 0x05;
    private static final int TYPE_UUID128_INCOMPLETE = 0x06;
    private static final int TYPE_UUID128_COMPLETE = 0x07;
    private static final int TYPE_MANUFACTURER_DATA = 0xFF;
    private static final String BASE_UUID_TAIL = "-0000-1000-8000-00805F9B34FB";

    /** What a scan record advertises. */
    public static final class Result {
        public final List<String> serviceUuids = new ArrayList<String>();
        /** The proximity UUID when the record carries an iBeacon frame, else null. */
        public String iBeaconUuid;
    }

    private AdvertisementParser() {
    }

    /** Null for a null record; a truncated structure ends the parse with what was read before it. */
    public static Result parse(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        Result result = new Result();
        int pos = 0;
        while (pos < scanRecord.length) {
            int length = scanRecord[pos] & 0xFF;
            if (length == 0 || pos + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[pos + 1] & 0xFF;
            int dataStart = pos + 2;
            int dataLength = length - 1;
            switch (type) {
                case TYPE_UUID16_INCOMPLETE:
                case TYPE_UUID16_COMPLETE:
                    for (int i = 0; i + 2 <= dataLength; i += 2) {
                        result.serviceUuids.add(shortUuid(scanRecord, dataStart + i, 2));
                    }
                    break;
                case TYPE_UUID32_INCOMPLETE:
                case TYPE_UUID32_COMPLETE:
                    for (int i = 0; i + 4 <= dataLength; i += 4) {
                        result.serviceUuids.add(shortUuid(scanRecord, dataStart + i, 4));
                    }
                    break;
                case TYPE_UUID128_INCOMPLETE:
                case TYPE_UUID128_COMPLETE:
                    for (int i = 0; i + 16 <= dataLength; i += 16) {
                        result.serviceUuids.add(uuid128(scanRecord, dataStart + i, true));
                    }
                    break;
                case TYPE_MANUFACTURER_DATA:
                    // [company id: 2][0x02][0x15][uuid: 16][major: 2][minor: 2][tx power: 1]
                    if (dataLength >= 25
                            && scanRecord[dataStart + 2] == 0x02
                            && scanRecord[dataStart + 3] == 0x15) {
                        result.iBeaconUuid = uuid128(scanRecord, dataStart + 4, false);
                    }
                    break;
                default:
                    break;
            }
            pos += 1 + length;
        }
        return result;
    }

    /** A 16- or 32-bit UUID (little endian) expanded with the Bluetooth base UUID. */
    private static String shortUuid(byte[] record, int offset, int size) {
        byte[] value = new byte[4];
        for (int i = 0; i < size; i++) {
            value[3 - i] = record[offset + i];
        }
        return HexUtils.toHexString(value) + BASE_UUID_TAIL;
    }

    private static String uuid128(byte[] record, int offset, boolean littleEndian) {
        byte[] value = new byte[16];
        for (int i = 0; i < 16; i++) {
            value[i] = littleEndian ? record[offset + 15 - i] : record[offset + i];
        }
        String hex = HexUtils.toHexString(value);
        return hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-"
                + hex.substring(16, 20) + "-" + hex.substring(20);
    }
}
