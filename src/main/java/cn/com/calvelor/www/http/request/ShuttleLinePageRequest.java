/*
 * Pairs a timestamp with a location for a request body.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class ShuttleLinePageRequest implements ApiRequest {

    /**
     * Has no annotation, so Gson uses the field name timestamp. It is kept as a long.
     */
    private long timestamp;

    @SerializedName("loc")
    private LocationBean location;

    public ShuttleLinePageRequest(long timestamp, LocationBean location) {
        super();
        this.timestamp = timestamp;
        this.location = location;
    }

}
