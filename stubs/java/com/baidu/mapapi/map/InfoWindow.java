// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.InfoWindow (not on Maven Central): a View
// shown above a map point. The view's bottom centre sits on the point, moved down by yOffset
// pixels (negative values lift it).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
