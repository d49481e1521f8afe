/*
 * Sends one long value under the key post, fixed at construction with no checks.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetCommonLocationRequest implements ApiRequest {

    @SerializedName("post")
    private long post;

    public GetCommonLocationRequest(long post) {
        this.post = post;
    }
}
