package cn.com.calvelor.www.ui.hollobus.event;

/**
 * Posted to open (true) or close (false) the date panel of the reserve screen.
 */
public class PanelToggleEvent {

    private boolean open;

    public PanelToggleEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
