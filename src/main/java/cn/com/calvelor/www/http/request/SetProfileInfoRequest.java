/*
 * Carries a nickname, an int gender and a thumbnail string, all set once through the constructor.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class SetProfileInfoRequest implements ApiRequest {

    /**
     * The JSON key is the all lower-case nickname, while the Java field is nickName.
     */
    @SerializedName("nickname")
    private String nickName;

    @SerializedName("gender")
    private int gender;

    @SerializedName("thumbnail")
    private String thumbnail;


    public SetProfileInfoRequest(String nickName, int gender, String thumbnail) {
        this.nickName = nickName;
        this.gender = gender;
        this.thumbnail = thumbnail;
    }

}
