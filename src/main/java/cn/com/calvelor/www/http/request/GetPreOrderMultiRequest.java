/*
 * Holds one line id, sent under line_id and fixed at construction.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetPreOrderMultiRequest implements ApiRequest {
    @SerializedName("line_id")
             private String lineId;

    public GetPreOrderMultiRequest(String lineId) {
        this.lineId = lineId;
    }
}
