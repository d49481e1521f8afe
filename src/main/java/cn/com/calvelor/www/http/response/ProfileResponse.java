/*
 * Response type whose JSON "profile" object is mapped by Gson onto an AccountBean, which
 * getAccount returns.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

public class ProfileResponse extends DataResponse {

    @SerializedName(value = "profile")
    private AccountBean account;

    public AccountBean getAccount() {
        return account;
    }
}
