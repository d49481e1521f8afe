// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate (not on Maven Central):
// a camera change made by MapStatusUpdateFactory, worked out against the map's current status and
// view size when the map applies it.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    LatLng target;
    float zoom = Float.NaN;
    MapStatus status;
    LatLngBounds bounds;
    int boundsWidth;
    int boundsHeight;

    MapStatusUpdate() {
    }

    /** Fitting bounds into the whole view needs the view's size. */
    boolean needsViewSize() {
        return bounds != null && (boundsWidth <= 0 || boundsHeight <= 0);
    }

    MapStatus apply(MapStatus current, int viewWidth, int viewHeight) {
        LatLng newTarget = current.target;
        float newZoom = current.zoom;
        Point newScreen = current.targetScreen;
        if (status != null) {
            if (status.target != null) newTarget = status.target;
            if (!Float.isNaN(status.zoom)) newZoom = status.zoom;
            newScreen = status.targetScreen;
        }
        if (target != null) {
            newTarget = target;
        }
        if (!Float.isNaN(zoom)) {
            newZoom = zoom;
        }
        if (bounds != null) {
            newTarget = bounds.getCenter();
            int width = boundsWidth > 0 ? boundsWidth : viewWidth;
            int height = boundsHeight > 0 ? boundsHeight : viewHeight;
            newZoom = MapView.fitZoom(bounds, width, height);
        }
        return new MapStatus(newTarget, MapView.clampZoom(newZoom), newScreen);
    }
}
