// Stand-in for the maker's BLE library (normenex.android.blelibrary): HexUtils, hex text <-> bytes.
package normenex.android.blelibrary.util;

public class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    /** "0AFF" gives {0x0A, (byte) 0xFF}; upper and lower case digits are both read. */
    public static byte[] fromHexString(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits: " + hex);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex string: " + hex);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /** Upper-case hex digits, two per byte, no separators. */
    public static String toHexString(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0F];
            chars[2 * i + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }
}
