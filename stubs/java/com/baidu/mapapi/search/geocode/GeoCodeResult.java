// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.geocode.GeoCodeResult (not on Maven
// Central): the point an address geocodes to. No caller reads any of it.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
