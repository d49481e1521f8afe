// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Marker (not on Maven Central): a point
// overlay with an icon, an anchor (fractions of the icon size) and a rotation in degrees.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f;
    float anchorY = 1.0f;
    float rotate;
    String title;

    Marker() {
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position != null) {
            this.position = position;
            changed();
        }
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon != null) {
            this.icon = icon;
            changed();
        }
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        changed();
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        changed();
    }
}
