package cn.com.calvelor.www.ui.events;

/**
 * Posted when the network connection changes state.
 */
public class NetworkStateEvent {

    private boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
