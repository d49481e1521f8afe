// Stand-in for a device: the bike's Bluetooth lock, which no host here has. A plain lock that
// answers the app's frames on its GATT service the way a lock of this protocol does ([opcode]
// [payload length][payload], answers with the high bit set; numbers big-endian, digit strings two
// a byte padded with 0xF): it checks its MAC, opens on its password and takes a new one, keeps an
// open/close history, tells a connected phone when it is shut by hand and answers the end of a
// ride. BleClient and BleConnection reach a stand-in lock that is placed (place) under its MAC
// instead of the radio; a lock that is not answering lets every request time out. While shut and
// free of a phone it advertises its lock beacon (an iBeacon frame whose UUID ends in its MAC).
package normenex.android.blelibrary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInLock {

    /** Where the phone gets the lock's frames: the notify characteristic. */
    public interface Link {
        void notify(byte[] frame);
    }

    private static final Map<String, StandInLock> PLACED = new HashMap<>();

    private final String mac;
    private String password;
    private String oldPassword;
    private String pendingPassword;
    private boolean open;
    private boolean verified;
    private boolean answering = true;
    private long lockedAt;
    private int batteryCentivolts = 372;
    private final List<byte[]> history = new ArrayList<>();
    private final List<byte[]> received = new ArrayList<>();
    private Link link;

    public StandInLock(String mac, String password) {
        this.mac = normalize(mac);
        this.password = password;
    }

    /** Puts the lock within the phone's reach; it replaces one with the same MAC. */
    public static synchronized void place(StandInLock lock) {
        PLACED.put(lock.mac, lock);
    }

    public static synchronized void removeAll() {
        PLACED.clear();
    }

    public static synchronized StandInLock find(String address) {
        return PLACED.get(normalize(address));
    }

    /** Every lock within the phone's reach. */
    public static synchronized List<StandInLock> placed() {
        return new ArrayList<>(PLACED.values());
    }

    /** The lock's Bluetooth address, upper case with colons. */
    public String getAddress() {
        return mac.replaceAll("(..)(?!$)", "$1:");
    }

    /** The name the lock advertises: "BL" and its MAC, 14 characters. */
    public String getName() {
        return "BL" + mac;
    }

    /**
     * The scan record the lock sends out: while it is shut, answering and no phone is connected, the
     * flags and the iBeacon frame of UUID B791C4F0-AFC0-4716-A6C2-[MAC]; otherwise null (silent).
     */
    public synchronized byte[] advertisement() {
        if (open || !answering || link != null) return null;
        byte[] uuid = fromHex("B791C4F0AFC04716A6C2" + mac);
        byte[] frame = concat(new byte[]{0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15}, uuid);
        return concat(concat(new byte[]{0x02, 0x01, 0x06}, frame), new byte[]{0, 1, 0, 1, (byte) 0xC5});
    }

    public synchronized String getPassword() {
        return password;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    /** Whether the lock answers at all; a lock that does not lets the phone time out. */
    public synchronized void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /** Every frame the phone wrote, in order. */
    public synchronized List<byte[]> getReceived() {
        return new ArrayList<>(received);
    }

    synchronized void connect(Link link) {
        this.link = link;
        this.verified = false;
    }

    synchronized void disconnect() {
        this.link = null;
        this.verified = false;
    }

    /** The rider pushes the lock shut: it records the time and tells a connected phone. */
    public void closeByHand(long timeSeconds) {
        Link to;
        synchronized (this) {
            if (!open) return;
            open = false;
            lockedAt = timeSeconds;
            history.add(record(0, timeSeconds, null));
            to = answering ? link : null;
        }
        if (to != null) to.notify(new byte[]{(byte) 0x88, 1, 1});
    }

    /** A frame written by the phone; the answer goes back through the link. */
    void receive(byte[] frame) {
        byte[] answer;
        Link to;
        synchronized (this) {
            received.add(frame.clone());
            if (!answering || frame.length < 2 || frame.length != 2 + (frame[1] & 0xFF)) return;
            answer = answer(frame[0] & 0xFF, Arrays.copyOfRange(frame, 2, frame.length));
            to = link;
        }
        if (answer != null && to != null) to.notify(answer);
    }

    private byte[] answer(int opcode, byte[] payload) {
        switch (opcode) {
            case 0x01:
                verified = payload.length == 6 && normalize(toHex(payload)).equals(mac);
                return frame(0x81, status(verified));
            case 0x02:
                return frame(0x82, status(verified && payload.length == 4));
            case 0x03:
                if (!verified) return null;
                return frame(0x83, concat(pack(password, 3), pack(oldPassword, 3)));
            case 0x04: {
                if (!verified || payload.length != 12) return null;
                boolean ok = password.equals(unpack(payload, 0, 3));
                if (ok) {
                    open = true;
                    pendingPassword = unpack(payload, 3, 3);
                    history.add(record(1, System.currentTimeMillis() / 1000, unpack(payload, 6, 6)));
                }
                return frame(0x84, concat(status(ok), new byte[]{(byte) (batteryCentivolts >> 8), (byte) batteryCentivolts}));
            }
            case 0x06: {
                boolean ok = verified && pendingPassword != null;
                if (ok) {
                    oldPassword = password;
                    password = pendingPassword;
                    pendingPassword = null;
                }
                return frame(0x86, status(ok));
            }
            case 0x07:
                return historyFrame(0);
            case 0x08:
                return payload.length == 2 ? historyFrame(((payload[0] & 0xFF) << 8 | (payload[1] & 0xFF)) + 1) : null;
            case 0x09:
                return frame(0x89, concat(new byte[]{(byte) (open ? 0 : 1)}, number(open ? 0 : lockedAt, 4)));
            default:
                // 0x05 unlock confirm and 0x0A confirm end take no answer.
                return null;
        }
    }

    private byte[] historyFrame(int index) {
        if (index >= history.size()) return frame(0x87, new byte[0]);
        byte[] record = history.get(index).clone();
        record[0] = (byte) (index >> 8);
        record[1] = (byte) index;
        return frame(0x87, record);
    }

    private static byte[] record(int state, long time, String mobile) {
        return concat(concat(new byte[]{0, 0, (byte) state}, number(time, 4)), pack(mobile, 6));
    }

    private static byte[] status(boolean ok) {
        return new byte[]{(byte) (ok ? 0 : 1)};
    }

    private static byte[] frame(int opcode, byte[] payload) {
        return concat(new byte[]{(byte) opcode, (byte) payload.length}, payload);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static byte[] number(long value, int length) {
        byte[] out = new byte[length];
        for (int i = length - 1; i >= 0; i--, value >>>= 8) out[i] = (byte) value;
        return out;
    }

    private static byte[] pack(String digits, int length) {
        byte[] out = new byte[length];
        Arrays.fill(out, (byte) 0xFF);
        for (int i = 0; digits != null && i < digits.length() && i < length * 2; i++) {
            int d = digits.charAt(i) - '0';
            out[i / 2] = (byte) (i % 2 == 0 ? (d << 4) | 0x0F : (out[i / 2] & 0xF0) | d);
        }
        return out;
    }

    private static String unpack(byte[] data, int offset, int length) {
        StringBuilder s = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            int high = (data[i] >> 4) & 0x0F;
            int low = data[i] & 0x0F;
            if (high > 9) break;
            s.append(high);
            if (low > 9) break;
            s.append(low);
        }
        return s.toString();
    }

    private static byte[] fromHex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02X", b & 0xFF));
        return s.toString();
    }

    private static String normalize(String address) {
        return address == null ? "" : address.replace(":", "").toUpperCase();
    }
}
