package cn.com.calvelor.www.ui.hollobicycle.blelock.command;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;
import normenex.android.blelibrary.util.HexUtils;

/**
 * Opens a session: tells the lock which lock the app means, by its MAC address; answered by a
 * VerifyResponse (see {@link LockProtocol}).
 */
public class VerifyCommand extends BleCommand {

    public VerifyCommand() {
        LockProtocol.setCommand(this, LockProtocol.OP_VERIFY, new byte[LockProtocol.MAC_LENGTH]);
    }

    /**
     * @param lockId the lock's MAC address, such as "AA:BB:CC:DD:EE:FF"
     */
    public void setLockId(String lockId) {
        LockProtocol.setCommand(this, LockProtocol.OP_VERIFY, HexUtils.fromHexString(lockId.replace(":", "")));
    }
}
