/*
 * A serializable holder of a place name with its latitude and longitude, set and read through
 * plain accessors; until they are set, the name is null and both coordinates are 0.0.
 */
package normenex.hgt.android.models;

import java.io.Serializable;

/**
 * A place the user picked or typed: its name and coordinate.
 */
public class AppPoiInfo implements Serializable {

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
}
