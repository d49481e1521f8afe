/*
 * Holds the phone and password for a login body; neither field has @SerializedName, so each key
 * follows its field name.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

public class AccountLoginRequest implements ApiRequest {


    private String phone;
    private String password;

    public AccountLoginRequest(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
