// Stand-in for the app maker's com.halo.baidu.MapClickListener (their Baidu helper library, not on
// Maven Central): a BaiduMap.OnMapClickListener for callers that only care about plain map taps.
// A tap arrives at onMapClick, which hands it to onClickMap; taps on base-map places are not
// consumed. Subclasses override whichever of the two they use.
package com.halo.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

public abstract class MapClickListener implements BaiduMap.OnMapClickListener {

    @Override
    public void onMapClick(LatLng latLng) {
        onClickMap(latLng);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    public void onClickMap(LatLng latLng) {
    }
}
