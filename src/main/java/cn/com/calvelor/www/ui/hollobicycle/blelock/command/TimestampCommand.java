package cn.com.calvelor.www.ui.hollobicycle.blelock.command;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;

/**
 * Sets the lock's clock to the server time of the unlock, in seconds; answered by a
 * TimestampResponse (see {@link LockProtocol}).
 */
public class TimestampCommand extends BleCommand {

    private static final int TIME_LENGTH = 4;

    public TimestampCommand() {
        setTimestamp(0);
    }

    public void setTimestamp(long timestamp) {
        LockProtocol.setCommand(this, LockProtocol.OP_TIMESTAMP, LockProtocol.writeUnsigned(timestamp, TIME_LENGTH));
    }
}
