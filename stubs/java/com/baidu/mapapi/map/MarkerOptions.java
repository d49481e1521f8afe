// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MarkerOptions (not on Maven Central):
// describes a Marker (position, icon, anchor, z-index, title, extra-info Bundle, visibility).
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Collects marker settings and turns them into one Marker when the map adds the overlay.
 */
public final class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorX = 0.5f;
    private float anchorY = 1.0f;
    private int zIndex;
    private String title;
    private Bundle extraInfo;
    private boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @Override
    Overlay createOverlay() {
        // A missing position throws here, but a missing icon is accepted and MapView draws a
        // circle instead; the SDK throws when no icon is set.
        if (position == null) {
            throw new IllegalStateException("marker position is not set");
        }
        Marker marker = new Marker();
        marker.position = position;
        marker.icon = icon;
        marker.anchorX = anchorX;
        marker.anchorY = anchorY;
        marker.zIndex = zIndex;
        marker.title = title;
        marker.extraInfo = extraInfo;
        marker.visible = visible;
        return marker;
    }
}
