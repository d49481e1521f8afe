/*
 * No setters: the constructor is the only shown code that sets these values, so a new choice of
 * stations means a new object.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The boarding and alighting stations last chosen on a line, kept locally by line id.
 */
public class DeptAndDestStationInfo implements Serializable {
    /**
     * Only the line id is renamed in the JSON; both stations are stored as nested StationBean
     * objects under their field names.
     */
    @SerializedName(value = "line_id")
    private String lineId;
    private StationBean departure;
    private StationBean destination;

    public DeptAndDestStationInfo(String lineId, StationBean departure, StationBean destination) {
        this.lineId = lineId;
        this.departure = departure;
        this.destination = destination;
    }

    public String getLineId() {
        return lineId;
    }

    public StationBean getDeparture() {
        return departure;
    }

    public StationBean getDestination() {
        return destination;
    }
}
