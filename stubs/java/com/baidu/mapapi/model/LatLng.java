// Stand-in for the Baidu Map SDK's com.baidu.mapapi.model.LatLng (not on Maven Central):
// an immutable latitude/longitude pair in degrees.
package com.baidu.mapapi.model;

import java.io.Serializable;

public class LatLng implements Serializable {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
