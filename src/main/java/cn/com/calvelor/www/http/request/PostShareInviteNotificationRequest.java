/*
 * Wraps one channel string as a request body, which Gson writes under the key channel and stores
 * unchanged.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class PostShareInviteNotificationRequest implements ApiRequest {

    @SerializedName("channel")
    private String channel;

    public PostShareInviteNotificationRequest(String channel) {
        super();
        this.channel = channel;
    }
}
