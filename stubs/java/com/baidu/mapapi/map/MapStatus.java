// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatus (not on Maven Central): the
// camera of a map, i.e. the centre point, the zoom level and the screen point where the centre is
// shown (null means the middle of the view).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;
    public final Point targetScreen;

    MapStatus(LatLng target, float zoom, Point targetScreen) {
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
    }

    /** Fields left unset keep the map's current value when the status is applied. */
    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;
        private Point targetScreen;

        public Builder() {
        }

        public Builder(MapStatus status) {
            if (status != null) {
                this.target = status.target;
                this.zoom = status.zoom;
                this.targetScreen = status.targetScreen;
            }
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, targetScreen);
        }
    }
}
