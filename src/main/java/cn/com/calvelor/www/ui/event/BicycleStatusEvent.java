package cn.com.calvelor.www.ui.event;

import cn.com.calvelor.www.data.remote.DataResponse;

/**
 * Posted for every heartbeat; the heart holds the bicycle state among the badge counts.
 */
public class BicycleStatusEvent {

    private DataResponse.Heart state;

    public BicycleStatusEvent(DataResponse.Heart state) {
        this.state = state;
    }

    public DataResponse.Heart getState() {
        return state;
    }
}
