/*
 * Carries a single line id under line_id, set once in the constructor and never changed.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class CreateBusShortCutRequest implements ApiRequest {

    @SerializedName("line_id")
    private String lineId;

    public CreateBusShortCutRequest(String lineId) {
        this.lineId = lineId;
    }
}
