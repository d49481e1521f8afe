// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapPoi (not on Maven Central): a labelled
// place of the base map. The stand-in map draws no base-map places, so none is ever handed to
// BaiduMap.OnMapClickListener.onMapPoiClick.
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
