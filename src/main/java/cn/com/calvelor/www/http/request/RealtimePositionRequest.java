/*
 * Pairs a line id with a location.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class RealtimePositionRequest implements ApiRequest {

    @SerializedName("line_id")
    private String lineId;

    /**
     * The LocationBean is written as a nested object under loc, using the LocationBean's own
     * fields.
     */
    @SerializedName("loc")
    private LocationBean location;

    public RealtimePositionRequest(String lineId, LocationBean location) {
        super();
        this.lineId = lineId;
        this.location = location;
    }

}
