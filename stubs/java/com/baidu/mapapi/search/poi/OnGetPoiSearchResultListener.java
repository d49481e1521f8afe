// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener (not
// on Maven Central): receives place-search results.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
