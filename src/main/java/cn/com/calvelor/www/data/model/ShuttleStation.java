/*
 * Pairs a station's LocationBean with its StationBean. ShuttleLineBean reads the location's
 * coordinates for its nearest-station search and its polygon test.
 */
package cn.com.calvelor.www.data.model;

import java.io.Serializable;

public class ShuttleStation implements Serializable {

    private LocationBean location;
    private StationBean station;

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public StationBean getStation() {
        return station;
    }

    public void setStation(StationBean station) {
        this.station = station;
    }

}
