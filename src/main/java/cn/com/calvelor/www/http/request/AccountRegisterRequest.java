/*
 * Holds the phone, password and verification code for sign-up; only the code has an explicit key,
 * verify_code, while phone and password keep their field names.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class AccountRegisterRequest implements ApiRequest {

    private String phone;



    private String password;

    @SerializedName("verify_code")
    private String verifyCode;

    public AccountRegisterRequest(String phone, String password, String verifyCode) {
        this.phone =phone;
        this.password = password;
        this.verifyCode = verifyCode;
    }
}
