package cn.com.calvelor.www.data.model;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * A named point in the map's coordinates. Sent under "loc" by the requests and read from the
 * stations, tracks and bus positions.
 */
public class LocationBean implements Serializable {
    private String name;
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * A new LatLng on each call, for the map overlays.
     */
    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }
}
