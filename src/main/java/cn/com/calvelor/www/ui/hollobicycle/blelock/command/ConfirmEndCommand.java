package cn.com.calvelor.www.ui.hollobicycle.blelock.command;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;

/**
 * Confirms to the lock that the app took note of the end of the ride. It has no payload (see {@link LockProtocol}).
 */
public class ConfirmEndCommand extends BleCommand {

    public ConfirmEndCommand() {
        LockProtocol.setCommand(this, LockProtocol.OP_CONFIRM_END, new byte[0]);
    }
}
