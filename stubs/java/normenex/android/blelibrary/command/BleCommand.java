// Stand-in for the maker's BLE library (normenex.android.blelibrary): command.BleCommand, the
// library's older name for a BlePacket, with its own name for the packet kinds. Commands and
// responses that extend it are BlePackets too, so they serve both BleConnection and BleClient users.
package normenex.android.blelibrary.command;

import normenex.android.blelibrary.model.BlePacket;

public class BleCommand extends BlePacket {

    public enum CommandType {
        WRITE(Type.WRITE),
        READ(Type.READ),
        NOTICE(Type.NOTICE);

        private final Type packetType;

        CommandType(Type packetType) {
            this.packetType = packetType;
        }
    }

    public BleCommand() {
    }

    public void setType(CommandType type) {
        setType(type.packetType);
    }
}
