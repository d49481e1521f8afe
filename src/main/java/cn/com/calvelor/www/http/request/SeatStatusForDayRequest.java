/*
 * Holds a list of BusSchedulesMap objects that is set through a setter and stored by reference.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.data.model.BusSchedulesMap;
import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeatStatusForDayRequest implements ApiRequest {

    /**
     * The field name scheduleIds differs from the key schedules, and its elements are
     * BusSchedulesMap objects, not plain id strings.
     */
    @SerializedName("schedules")
    private List<BusSchedulesMap> scheduleIds;

    public List<BusSchedulesMap> getScheduleIds() {
        return scheduleIds;
    }

    public void setScheduleIds(List<BusSchedulesMap> scheduleIds) {
        this.scheduleIds = scheduleIds;
    }
}
