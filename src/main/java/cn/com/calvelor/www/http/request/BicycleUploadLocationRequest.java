/*
 * Carries one longitude and latitude pair for a contract, under contract_id, lng and lat. The
 * constructor takes longitude before latitude, so swapped arguments give a different point.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class BicycleUploadLocationRequest implements ApiRequest {

    @SerializedName("contract_id")
    private String contractId;

    @SerializedName("lng")
    private double lng;

    @SerializedName("lat")
    private double lat;

    public BicycleUploadLocationRequest(String contractId, double lng, double lat) {
        this.contractId = contractId;
        this.lng = lng;
        this.lat = lat;
    }
}
