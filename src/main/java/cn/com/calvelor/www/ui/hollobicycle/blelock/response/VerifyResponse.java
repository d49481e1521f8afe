package cn.com.calvelor.www.ui.hollobicycle.blelock.response;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;

/**
 * The lock's answer to a VerifyCommand: [status] (see {@link LockProtocol}).
 */
public class VerifyResponse extends BleCommand {

    public boolean isSuccess() {
        return getData()[LockProtocol.HEADER_LENGTH] == 0;
    }
}
