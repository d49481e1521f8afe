/*
 * Sends only a long timestamp under the key timestamp, passed to the constructor and never
 * changed.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetConfigRequest implements ApiRequest {

    @SerializedName("timestamp")
    private long timestamp;

    public GetConfigRequest(long timestamp) {
        this.timestamp = timestamp;
    }

}
