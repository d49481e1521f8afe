// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.offline.MKOLUpdateElement (not on Maven
// Central): a city whose offline map is on the device or being downloaded.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {

    public String cityName;
}
