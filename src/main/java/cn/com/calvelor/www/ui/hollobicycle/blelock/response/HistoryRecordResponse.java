package cn.com.calvelor.www.ui.hollobicycle.blelock.response;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;

/**
 * One record of the lock's history, the answer to a RequestHistoryCommand or a
 * ReadNextHistoryCommand: [index, 2][state][time, 4][mobile, 6]. A record with an empty payload
 * ends the history (see {@link LockProtocol}).
 */
public class HistoryRecordResponse extends BleCommand {

    private static final int INDEX = LockProtocol.HEADER_LENGTH;
    private static final int STATE = INDEX + 2;
    private static final int TIME = STATE + 1;
    private static final int MOBILE = TIME + 4;

    public boolean isEnd() {
        return getData().length == LockProtocol.HEADER_LENGTH;
    }

    public int getIndex() {
        return (int) LockProtocol.readUnsigned(getData(), INDEX, 2);
    }

    public int getState() {
        return getData()[STATE] & 0xFF;
    }

    /**
     * Seconds since the epoch.
     */
    public long getTimestamp() {
        return LockProtocol.readUnsigned(getData(), TIME, 4);
    }

    public String getMobile() {
        return LockProtocol.unpackDigits(getData(), MOBILE, LockProtocol.MOBILE_LENGTH);
    }
}
