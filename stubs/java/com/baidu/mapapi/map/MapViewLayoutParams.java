// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapViewLayoutParams (not on Maven
// Central): layout parameters for a child View of a MapView. In mapMode the child's bottom centre
// is pinned to a map point (plus x/y offsets in pixels) and moves with the map.
package com.baidu.mapapi.map;

import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public final class MapViewLayoutParams extends ViewGroup.LayoutParams {

    public enum ELayoutMode {
        mapMode
    }

    final ELayoutMode layoutMode;
    final LatLng position;
    final int yOffset;

    MapViewLayoutParams(int width, int height, ELayoutMode layoutMode, LatLng position, int yOffset) {
        super(width, height);
        this.layoutMode = layoutMode;
        this.position = position;
        this.yOffset = yOffset;
    }

    public static final class Builder {
        private ELayoutMode layoutMode = ELayoutMode.mapMode;
        private LatLng position;
        private int yOffset;

        public Builder layoutMode(ELayoutMode layoutMode) {
            this.layoutMode = layoutMode;
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder yOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public MapViewLayoutParams build() {
            return new MapViewLayoutParams(WRAP_CONTENT, WRAP_CONTENT, layoutMode, position, yOffset);
        }
    }
}
