/*
 * Carries a single long timestamp as a request body, which Gson writes under the key timestamp.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetTicketMultiRequest implements ApiRequest {

    @SerializedName("timestamp")
    private long timestamp;

    public GetTicketMultiRequest(long timestamp) {
        super();
        this.timestamp = timestamp;
    }
}
