/*
 * Carries one bonus id; the field is named id but goes out under bonus_id.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetBonusPackageRequest implements ApiRequest {

    @SerializedName("bonus_id")
    private String id;

    public GetBonusPackageRequest(String id) {
        this.id = id;
    }
}
