/*
 * Carries the phone, password and verification code for a password reset. Gson writes each field
 * under its @SerializedName key, for example verifyCode as verify_code.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class AccountForgetPasswordRequest implements ApiRequest {

    @SerializedName("phone")
    private String phone;

    @SerializedName("password")
    private String password;

    @SerializedName("verify_code")
    private String verifyCode;

    /**
     * Stores the three values as given, with no null or format check.
     */
    public AccountForgetPasswordRequest(String phone, String password, String verifyCode) {
        this.phone =phone;
        this.password = password;
        this.verifyCode = verifyCode;
    }
}
