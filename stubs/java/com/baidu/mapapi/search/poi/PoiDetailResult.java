// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiDetailResult (not on Maven
// Central): the details of one place. No caller reads any of them.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
