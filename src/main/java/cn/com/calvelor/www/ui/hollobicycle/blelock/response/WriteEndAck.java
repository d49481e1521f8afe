package cn.com.calvelor.www.ui.hollobicycle.blelock.response;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;

/**
 * The lock's answer to a LockEndCommand: [locked][lock time, 4 bytes] (see {@link LockProtocol}).
 */
public class WriteEndAck extends BleCommand {

    public boolean isLocked() {
        return getData()[LockProtocol.HEADER_LENGTH] == 1;
    }

    /**
     * When the lock was locked, in seconds since the epoch.
     */
    public long getLockedTime() {
        return LockProtocol.readUnsigned(getData(), LockProtocol.HEADER_LENGTH + 1, 4);
    }

    public long getTimestamp() {
        return getLockedTime();
    }
}
