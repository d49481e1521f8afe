/*
 * Holds the account balance that Gson reads from the "account_balance" key; the value stays 0.0
 * when that key is absent.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 获取余额结果
 */

public class BalanceResponse extends DataResponse {

    @SerializedName("account_balance")
    private double balance;

    public double getBalance() {
        return balance;
    }

}
