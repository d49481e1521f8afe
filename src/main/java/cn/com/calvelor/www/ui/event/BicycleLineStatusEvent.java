package cn.com.calvelor.www.ui.event;

/**
 * Posted when it becomes known whether the bicycle line is open for the user.
 */
public class BicycleLineStatusEvent {

    private boolean bicycleLineOpen;

    public BicycleLineStatusEvent(boolean bicycleLineOpen) {
        this.bicycleLineOpen = bicycleLineOpen;
    }

    public boolean isBicycleLineOpen() {
        return bicycleLineOpen;
    }

    public boolean hasBicycleLine() {
        return bicycleLineOpen;
    }
}
