package cn.com.calvelor.www.ui.hollobicycle.blelock.response;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;

/**
 * The lock's answer to a RequestPasswordCommand: its current and its previous password (see
 * {@link LockProtocol}). A password the lock does not hold reads as null.
 */
public class PasswordResponse extends BleCommand {

    public String getPassword() {
        return LockProtocol.unpackDigits(getData(), LockProtocol.HEADER_LENGTH, LockProtocol.PASSWORD_LENGTH);
    }

    public String getOldPassword() {
        return LockProtocol.unpackDigits(getData(), LockProtocol.HEADER_LENGTH + LockProtocol.PASSWORD_LENGTH,
                LockProtocol.PASSWORD_LENGTH);
    }
}
