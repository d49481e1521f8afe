/*
 * Carries one location id; the field is named id but is sent under loc_id.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class DelCommonLocationRequest implements ApiRequest {

    @SerializedName("loc_id")
    private String id;

    public DelCommonLocationRequest(String id) {
        this.id = id;
    }
}
