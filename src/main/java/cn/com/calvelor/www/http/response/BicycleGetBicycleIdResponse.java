/*
 * Carries the bicycle identifier that Gson reads from the "bicycle_id" key; it stays null when
 * that key is missing from the JSON.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

public class BicycleGetBicycleIdResponse extends DataResponse {

    @SerializedName("bicycle_id")
    private String bicycleId;

    public String getBicycleId() {
        return bicycleId;
    }

    public void setBicycleId(String bicycleId) {
        this.bicycleId = bicycleId;
    }
}
