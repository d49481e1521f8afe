package cn.com.calvelor.www.ui.hollobicycle.blelock;

import normenex.android.blelibrary.model.BlePacket;

import java.util.Arrays;

/**
 * The byte layout spoken with the bicycle lock over BLE, shared by the commands and the
 * responses.
 * <p>
 * The lock offers one GATT service. Commands are written to the write characteristic, answers
 * and beacon messages arrive as notifications on the notify characteristic. Every value is one
 * frame of at most 20 bytes:
 * <pre>
 * [opcode][payload length][payload ...]
 * </pre>
 * A response's opcode is mostly its command's opcode with the high bit set; both history
 * commands are answered with 0x87, and 0x88 is the lock's own beacon message. Numbers are
 * unsigned and big-endian; times are seconds since the epoch; digit strings (passwords, mobile
 * numbers) are packed two digits a byte, first digit in the high nibble, padded with 0xF. A
 * status byte of 0 means success.
 * <pre>
 * command              opcode payload                     response (opcode) payload
 * verify               0x01   lock MAC (6)                0x81 status
 * timestamp            0x02   time (4)                    0x82 status
 * request password     0x03   -                           0x83 password (3) old password (3)
 * unlock with password 0x04   password (3) new (3)        0x84 status, battery (2, 1/100 V)
 *                             mobile (6)
 * unlock confirm       0x05   -                           -
 * change password      0x06   -                           0x86 status
 * request history      0x07   -                           0x87 record, see below
 * read next history    0x08   index of last record (2)    0x87 record
 * lock end             0x09   -                           0x89 locked (1 = yes), lock time (4)
 * confirm end          0x0A   -                           -
 * (sent by the lock)                                      0x88 locked (1 = yes)
 * </pre>
 * A history record is index (2), state (1), time (4), mobile (6); a record with an empty payload
 * marks the end of the history.
 */
public final class LockProtocol {

    public static final String SERVICE_UUID = "f000fbf0-0451-4000-b000-000000000000";
    public static final String WRITE_CHARACTERISTIC_UUID = "f000fbf1-0451-4000-b000-000000000000";
    public static final String NOTIFY_CHARACTERISTIC_UUID = "f000fbf2-0451-4000-b000-000000000000";

    public static final int OP_VERIFY = 0x01;
    public static final int OP_TIMESTAMP = 0x02;
    public static final int OP_REQUEST_PASSWORD = 0x03;
    public static final int OP_PASSWORD_UNLOCK = 0x04;
    public static final int OP_UNLOCK_CONFIRM = 0x05;
    public static final int OP_CHANGE_PASSWORD = 0x06;
    public static final int OP_REQUEST_HISTORY = 0x07;
    public static final int OP_READ_NEXT_HISTORY = 0x08;
    public static final int OP_LOCK_END = 0x09;
    public static final int OP_CONFIRM_END = 0x0A;
    public static final int OP_VERIFY_RESPONSE = 0x81;
    public static final int OP_TIMESTAMP_RESPONSE = 0x82;
    public static final int OP_PASSWORD_RESPONSE = 0x83;
    public static final int OP_UNLOCK_RESPONSE = 0x84;
    public static final int OP_PASSWORD_CHANGE_RESULT = 0x86;
    public static final int OP_HISTORY_RECORD = 0x87;
    public static final int OP_BEACON = 0x88;
    public static final int OP_WRITE_END_ACK = 0x89;

    public static final int HEADER_LENGTH = 2;
    public static final int PASSWORD_LENGTH = 3;
    public static final int MOBILE_LENGTH = 6;
    public static final int MAC_LENGTH = 6;

    private LockProtocol() {
    }

    /**
     * Makes the packet a write of the given frame to the lock's write characteristic.
     */
    public static void setCommand(BlePacket packet, int opcode, byte[] payload) {
        packet.setType(BlePacket.Type.WRITE);
        packet.setReceived(false);
        packet.setServiceUuid(SERVICE_UUID);
        packet.setCharacteristicUuid(WRITE_CHARACTERISTIC_UUID);
        packet.setData(frame(opcode, payload));
    }

    /**
     * Builds a frame from an opcode and its payload.
     */
    public static byte[] frame(int opcode, byte[] payload) {
        byte[] frame = new byte[HEADER_LENGTH + payload.length];
        frame[0] = (byte) opcode;
        frame[1] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, HEADER_LENGTH, payload.length);
        return frame;
    }

    /**
     * Packs a digit string into the given number of bytes, two digits a byte, padded with 0xF.
     * null packs as all padding.
     *
     * @throws IllegalArgumentException for a character that is no digit or too many digits
     */
    public static byte[] packDigits(String digits, int length) {
        byte[] packed = new byte[length];
        Arrays.fill(packed, (byte) 0xFF);
        if (digits == null) {
            return packed;
        }
        if (digits.length() > length * 2) {
            throw new IllegalArgumentException("more than " + length * 2 + " digits: " + digits);
        }
        for (int i = 0; i < digits.length(); i++) {
            int digit = Character.digit(digits.charAt(i), 10);
            if (digit < 0) {
                throw new IllegalArgumentException("not a digit string: " + digits);
            }
            int index = i / 2;
            if (i % 2 == 0) {
                packed[index] = (byte) ((digit << 4) | 0x0F);
            } else {
                packed[index] = (byte) ((packed[index] & 0xF0) | digit);
            }
        }
        return packed;
    }

    /**
     * Reads packed digits up to the first padding nibble; null when there are none.
     */
    public static String unpackDigits(byte[] data, int offset, int length) {
        StringBuilder digits = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            int high = (data[i] >> 4) & 0x0F;
            if (high > 9) {
                break;
            }
            digits.append((char) ('0' + high));
            int low = data[i] & 0x0F;
            if (low > 9) {
                break;
            }
            digits.append((char) ('0' + low));
        }
        return digits.length() == 0 ? null : digits.toString();
    }

    /**
     * Reads an unsigned big-endian number of the given byte count.
     */
    public static long readUnsigned(byte[] data, int offset, int length) {
        long value = 0;
        for (int i = offset; i < offset + length; i++) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }

    /**
     * Writes the low bytes of a number big-endian into the given byte count.
     */
    public static byte[] writeUnsigned(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = length - 1; i >= 0; i--) {
            bytes[i] = (byte) (value & 0xFF);
            value >>>= 8;
        }
        return bytes;
    }
}
