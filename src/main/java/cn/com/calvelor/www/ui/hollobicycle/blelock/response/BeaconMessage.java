package cn.com.calvelor.www.ui.hollobicycle.blelock.response;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;

/**
 * The message the lock sends on its own when its state changes: [locked] (see
 * {@link LockProtocol}).
 */
public class BeaconMessage extends BleCommand {

    public boolean isLocked() {
        return getData()[LockProtocol.HEADER_LENGTH] == 1;
    }
}
