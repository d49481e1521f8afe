// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.offline.MKOLSearchRecord (not on Maven
// Central): a city the vendor's offline-map catalogue offers.
package com.baidu.mapapi.map.offline;

public class MKOLSearchRecord {

    public int cityID;
}
