/*
 * Wraps one push token string, which Gson writes under the key token, not under pushToken.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class SetPushTokenRequest implements ApiRequest {

    @SerializedName("token")
    private String pushToken;

    public SetPushTokenRequest(String pushToken) {
        this.pushToken = pushToken;
    }

}
