/*
 * Checks that a notification came from the lock's notify characteristic and that its frame length
 * matches the header's length byte, then picks a response type by opcode and requires that
 * opcode's payload size. An accepted frame is copied into the new response with the notice type,
 * the received flag and both UUIDs, so the response getters read from the whole stored frame. Both
 * public overloads share this one path.
 */
package cn.com.calvelor.www.ui.hollobicycle.blelock;

import cn.com.calvelor.www.ui.hollobicycle.blelock.response.BeaconMessage;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.HistoryRecordResponse;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.PasswordChangeResult;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.PasswordResponse;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.TimestampResponse;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.UnlockResponse;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.VerifyResponse;
import cn.com.calvelor.www.ui.hollobicycle.blelock.response.WriteEndAck;

import normenex.android.blelibrary.command.BleCommand;
import normenex.android.blelibrary.model.BlePacket;

/**
 * Turns a notification from the lock into the response it carries (see {@link LockProtocol}).
 * A notification from another characteristic, or a frame that is cut short, of the wrong length
 * or of an unknown kind, gives null.
 */
public class BleResponseParser {

    /**
     * For the BleConnection users; the response is a BleCommand.
     */
    public static BleCommand parse(BleCommand command) {
        // A BleCommand is passed as the BlePacket it extends; the result is a new response object
        // or null, never the argument itself.
        return parseFrame(command);
    }

    /**
     * For the BleClient users; the response is a BlePacket.
     */
    public static BlePacket parse(BlePacket packet) {
        return parseFrame(packet);
    }

    private static BleCommand parseFrame(BlePacket packet) {
        // The UUID compare ignores case, so an upper-case UUID from the stack still matches.
        if (packet == null || !LockProtocol.NOTIFY_CHARACTERISTIC_UUID.equalsIgnoreCase(packet.getCharacteristicUuid())) {
            return null;
        }
        byte[] data = packet.getData();
        // The short-length test comes first so data[1] is never read from a one-byte frame;
        // data[1] is read unsigned, so for the frame 81 01 00 the expected length is 2 + 1 = 3.
        if (data == null || data.length < LockProtocol.HEADER_LENGTH
                || data.length != LockProtocol.HEADER_LENGTH + (data[1] & 0xFF)) {
            return null;
        }
        int payloadLength = data.length - LockProtocol.HEADER_LENGTH;
        BleCommand response;
        // Masked to unsigned so a byte such as 0x81, which Java reads as -127, matches the opcode
        // 129.
        switch (data[0] & 0xFF) {
            case LockProtocol.OP_VERIFY_RESPONSE:
                response = payloadLength == 1 ? new VerifyResponse() : null;
                break;
            case LockProtocol.OP_TIMESTAMP_RESPONSE:
                response = payloadLength == 1 ? new TimestampResponse() : null;
                break;
            case LockProtocol.OP_PASSWORD_RESPONSE:
                // Current and previous password, three packed bytes each, so 6 payload bytes.
                response = payloadLength == LockProtocol.PASSWORD_LENGTH * 2 ? new PasswordResponse() : null;
                break;
            case LockProtocol.OP_UNLOCK_RESPONSE:
                // One status byte plus two battery bytes.
                response = payloadLength == 3 ? new UnlockResponse() : null;
                break;
            case LockProtocol.OP_PASSWORD_CHANGE_RESULT:
                response = payloadLength == 1 ? new PasswordChangeResult() : null;
                break;
            case LockProtocol.OP_HISTORY_RECORD:
                // index 2, state 1, time 4, mobile 6; empty marks the end
                response = payloadLength == 0 || payloadLength == 7 + LockProtocol.MOBILE_LENGTH
                        ? new HistoryRecordResponse() : null;
                break;
            case LockProtocol.OP_BEACON:
                response = payloadLength == 1 ? new BeaconMessage() : null;
                break;
            case LockProtocol.OP_WRITE_END_ACK:
                // One locked flag plus four bytes of lock time.
                response = payloadLength == 5 ? new WriteEndAck() : null;
                break;
            default:
                response = null;
                break;
        }
        if (response != null) {
            response.setType(BlePacket.Type.NOTICE);
            response.setReceived(true);
            response.setServiceUuid(packet.getServiceUuid());
            response.setCharacteristicUuid(packet.getCharacteristicUuid());
            response.setData(data);
        }
        return response;
    }
}
