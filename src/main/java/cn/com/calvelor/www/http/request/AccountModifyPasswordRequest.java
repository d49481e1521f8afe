/*
 * Holds the current and the new password for a change request; the new one is sent under the key
 * newpassword, not newPassword.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class AccountModifyPasswordRequest implements ApiRequest {

    @SerializedName("password")
    private String password; //原密码

    @SerializedName("newpassword")
    private String newPassword; //新密码

    public AccountModifyPasswordRequest(String password, String newPassword) {
        this.password = password;
        this.newPassword = newPassword;
    }
}
