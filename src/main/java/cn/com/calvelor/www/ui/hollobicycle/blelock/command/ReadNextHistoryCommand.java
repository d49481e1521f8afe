package cn.com.calvelor.www.ui.hollobicycle.blelock.command;

import cn.com.calvelor.www.ui.hollobicycle.blelock.LockProtocol;

import normenex.android.blelibrary.command.BleCommand;

/**
 * Asks the lock for the history record after the one with the given index; answered by a
 * HistoryRecordResponse (see {@link LockProtocol}).
 */
public class ReadNextHistoryCommand extends BleCommand {

    private static final int INDEX_LENGTH = 2;

    public ReadNextHistoryCommand() {
        setIndex(0);
    }

    public void setIndex(int index) {
        LockProtocol.setCommand(this, LockProtocol.OP_READ_NEXT_HISTORY, LockProtocol.writeUnsigned(index, INDEX_LENGTH));
    }
}
