package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.AccountBean;
import cn.com.calvelor.www.data.remote.DataResponse;

/**
 * Description: 登录、注册、找回密码的结果。sid is the session token sent back in the token header.
 */
public class AccountResponse extends DataResponse {

    private String uid;

    private String sid;

    private AccountBean account;

    public String getUid() {
        return uid;
    }

    public String getSid() {
        return sid;
    }

    public AccountBean getAccount() {
        return account;
    }
}
