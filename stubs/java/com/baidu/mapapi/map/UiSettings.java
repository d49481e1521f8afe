// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.UiSettings (not on Maven Central): which
// touch gestures the map view answers. The stand-in view pans and pinch-zooms; it draws no compass
// and does not rotate, so those two settings are only kept.
package com.baidu.mapapi.map;

public final class UiSettings {

    boolean scrollGesturesEnabled = true;
    boolean zoomGesturesEnabled = true;
    boolean rotateGesturesEnabled = true;
    boolean compassEnabled = true;

    UiSettings() {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        this.zoomGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        this.rotateGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
        this.zoomGesturesEnabled = enabled;
        this.rotateGesturesEnabled = enabled;
    }
}
