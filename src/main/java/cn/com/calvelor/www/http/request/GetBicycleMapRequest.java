/*
 * Sends a longitude and latitude under lng and lat; the constructor takes longitude first, so
 * swapping the arguments silently swaps the point.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetBicycleMapRequest implements ApiRequest {

    @SerializedName("lng")
    private double lng;

    @SerializedName("lat")
    private double lat;

    public GetBicycleMapRequest(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }
}
