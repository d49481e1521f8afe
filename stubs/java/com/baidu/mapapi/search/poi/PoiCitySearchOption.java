// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiCitySearchOption (not on Maven
// Central): what a keyword search within a city asks for.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String city;
    String keyword;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
