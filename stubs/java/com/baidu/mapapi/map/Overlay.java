// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Overlay (not on Maven Central): something
// drawn on a BaiduMap (a Marker or a Polyline), with its z-index, visibility and extra-info
// Bundle. remove() takes it off its map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap map;
    int zIndex;
    boolean visible = true;
    Bundle extraInfo;

    Overlay() {
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        BaiduMap owner = map;
        map = null;
        if (owner != null) {
            owner.removeOverlay(this);
        }
    }

    /** Redraws the owning map after a change. */
    void changed() {
        if (map != null) {
            map.redraw();
        }
    }
}
