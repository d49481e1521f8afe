package cn.com.calvelor.www.ui.hollobicycle.blelock.command;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;

/**
 * Confirms to the lock that the app took note of the unlock. It has no payload (see {@link LockProtocol}).
 */
public class UnlockConfirmCommand extends BleCommand {

    public UnlockConfirmCommand() {
        LockProtocol.setCommand(this, LockProtocol.OP_UNLOCK_CONFIRM, new byte[0]);
    }
}
