/*
 * Holds one line id, sent under the key line_id, supplied only through the constructor.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class CreateContractShuttleRequest implements ApiRequest {
    @SerializedName("line_id")
    private String lineId;

    public CreateContractShuttleRequest(String lineId) {
        this.lineId = lineId;
    }
}
