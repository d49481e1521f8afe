/*
 * Built with the implicit no-argument constructor and filled through setters. It pairs a list of
 * bus schedule ids with one seat value.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeatForDayRequest implements ApiRequest {

    @SerializedName("bus_schedule_ids")
    private List<String> busScheduleIds;

    /**
     * Has no annotation, so its key is seat. As an int, it is sent as 0 if setSeat is never
     * called.
     */
    private int seat;

    public List<String> getBusScheduleIds() {
        return busScheduleIds;
    }

    public void setBusScheduleIds(List<String> busScheduleIds) {
        this.busScheduleIds = busScheduleIds;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }
}
