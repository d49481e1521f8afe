package cn.com.calvelor.www.ui.hollobicycle.blelock.command;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;

/**
 * Tells a locked lock to end the ride; answered by a WriteEndAck. It has no payload (see {@link LockProtocol}).
 */
public class LockEndCommand extends BleCommand {

    public LockEndCommand() {
        LockProtocol.setCommand(this, LockProtocol.OP_LOCK_END, new byte[0]);
    }
}
