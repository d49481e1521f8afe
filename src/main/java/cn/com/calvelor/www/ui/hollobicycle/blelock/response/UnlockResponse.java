package cn.com.calvelor.www.ui.hollobicycle.blelock.response;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;

/**
 * The lock's answer to a PasswordUnlockCommand: [status][battery, 2 bytes in 1/100 V] (see
 * {@link LockProtocol}).
 */
public class UnlockResponse extends BleCommand {

    public boolean isSuccess() {
        return getData()[LockProtocol.HEADER_LENGTH] == 0;
    }

    /**
     * The lock's battery voltage.
     */
    public Double getPower() {
        return LockProtocol.readUnsigned(getData(), LockProtocol.HEADER_LENGTH + 1, 2) / 100.0;
    }
}
