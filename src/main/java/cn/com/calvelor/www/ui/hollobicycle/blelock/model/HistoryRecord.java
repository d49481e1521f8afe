package cn.com.calvelor.www.ui.hollobicycle.blelock.model;

import java.io.Serializable;

/**
 * One entry of the lock's history as read over BLE: who used the lock, when, and the lock state.
 */
public class HistoryRecord implements Serializable {

    private String mobile;
    /**
     * Seconds since the epoch.
     */
    private long timestamp;
    private int state;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
