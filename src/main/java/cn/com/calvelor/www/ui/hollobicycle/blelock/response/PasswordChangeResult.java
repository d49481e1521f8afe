package cn.com.calvelor.www.ui.hollobicycle.blelock.response;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;

/**
 * The lock's answer to a ChangePasswordCommand: [status] (see {@link LockProtocol}).
 */
public class PasswordChangeResult extends BleCommand {
}
