package cn.com.calvelor.www.ui.hollobicycle.blelock.command;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;

/**
 * Confirms the password change sent with the unlock command; answered by a PasswordChangeResult. It has no payload (see {@link LockProtocol}).
 */
public class ChangePasswordCommand extends BleCommand {

    public ChangePasswordCommand() {
        LockProtocol.setCommand(this, LockProtocol.OP_CHANGE_PASSWORD, new byte[0]);
    }
}
