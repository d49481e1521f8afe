package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A bus station on a line: its id, short name, position, photos and the arrival time text the
 * server gives for the line.
 */
public class StationBean implements Serializable {
    @SerializedName(value = "station_id")
    private String stationId;
    @SerializedName(value = "short_name")
    private String shortName;
    @SerializedName(value = "arrived_at")
    private String arrivedAt;
    private LocationBean location;
    private List<String> photos;

    public String getStationId() {
        return stationId;
    }

    public String getShortName() {
        return shortName;
    }

    public String getArrivedAt() {
        return arrivedAt;
    }

    public void setArrivedAt(String arrivedAt) {
        this.arrivedAt = arrivedAt;
    }

    public LocationBean getLocation() {
        return location;
    }

    public List<String> getPhotos() {
        return photos;
    }
}
