/*
 * Carries a single int type as a request body, which Gson writes under the key type.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class QuickShowTicketsRequest implements ApiRequest {

    @SerializedName("type")
    private int type;


    public QuickShowTicketsRequest(int type) {
        this.type = type;
    }
}
