package cn.com.calvelor.www.ui.hollobicycle.blelock.command;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;

/**
 * Asks the lock for its current and previous password; answered by a PasswordResponse. It has no payload (see {@link LockProtocol}).
 */
public class RequestPasswordCommand extends BleCommand {

    public RequestPasswordCommand() {
        LockProtocol.setCommand(this, LockProtocol.OP_REQUEST_PASSWORD, new byte[0]);
    }
}
