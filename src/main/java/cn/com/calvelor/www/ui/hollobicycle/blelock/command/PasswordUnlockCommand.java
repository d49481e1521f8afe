package cn.com.calvelor.www.ui.hollobicycle.blelock.command;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;

/**
 * Opens the lock with its password. It also carries the password the lock takes after this ride
 * and the rider's mobile number, which the lock keeps in its history; answered by an
 * UnlockResponse (see {@link LockProtocol}).
 */
public class PasswordUnlockCommand extends BleCommand {

    private String password;
    private String newPassword;
    private String mobile;

    public PasswordUnlockCommand() {
        update();
    }

    public void setPassword(String password) {
        this.password = password;
        update();
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        update();
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        update();
    }

    private void update() {
        byte[] payload = new byte[LockProtocol.PASSWORD_LENGTH * 2 + LockProtocol.MOBILE_LENGTH];
        System.arraycopy(LockProtocol.packDigits(password, LockProtocol.PASSWORD_LENGTH), 0,
                payload, 0, LockProtocol.PASSWORD_LENGTH);
        System.arraycopy(LockProtocol.packDigits(newPassword, LockProtocol.PASSWORD_LENGTH), 0,
                payload, LockProtocol.PASSWORD_LENGTH, LockProtocol.PASSWORD_LENGTH);
        System.arraycopy(LockProtocol.packDigits(mobile, LockProtocol.MOBILE_LENGTH), 0,
                payload, LockProtocol.PASSWORD_LENGTH * 2, LockProtocol.MOBILE_LENGTH);
        LockProtocol.setCommand(this, LockProtocol.OP_PASSWORD_UNLOCK, payload);
    }
}
