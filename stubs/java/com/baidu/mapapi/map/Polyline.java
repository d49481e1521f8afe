// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Polyline (not on Maven Central): a line
// overlay through a list of points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {

    List<LatLng> points;
    int color;
    int width;
    boolean dotted;
    BitmapDescriptor texture;

    Polyline() {
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
