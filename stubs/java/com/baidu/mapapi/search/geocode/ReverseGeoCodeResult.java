// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult (not on
// Maven Central): the places the vendor's reverse-geocoding service found near a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {

    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
