/*
 * Wraps one key string as a request body, which Gson writes under the key key and stores
 * unchanged.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class VerifyCompanyRequest implements ApiRequest {

    @SerializedName("key")
    private String key;

    public VerifyCompanyRequest(String key) {
        super();
        this.key = key;
    }

}
