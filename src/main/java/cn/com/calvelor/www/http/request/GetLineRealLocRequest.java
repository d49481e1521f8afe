package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetLineRealLocRequest implements ApiRequest {

    @SerializedName("line_id")
    private String lineId;

    public GetLineRealLocRequest(String lineId) {
        this.lineId = lineId;
    }
}
