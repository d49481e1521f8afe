// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions (not on Maven Central):
// the description of an overlay before it is added to a map (MarkerOptions, PolylineOptions).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    OverlayOptions() {
    }

    /** Makes the overlay this description stands for. */
    abstract Overlay createOverlay();
}
