package cn.com.calvelor.www.ui.hollobicycle.blelock.command;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;

/**
 * Asks the lock for the first record of its history; answered by a HistoryRecordResponse. It has no payload (see {@link LockProtocol}).
 */
public class RequestHistoryCommand extends BleCommand {

    public RequestHistoryCommand() {
        LockProtocol.setCommand(this, LockProtocol.OP_REQUEST_HISTORY, new byte[0]);
    }
}
