// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.core.PoiInfo (not on Maven Central): one
// place from a vendor search (name, address, position).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
