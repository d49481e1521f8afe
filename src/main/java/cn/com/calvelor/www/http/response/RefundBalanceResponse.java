/*
 * Response holding only a balance value, read through getBalance.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.remote.DataResponse;

public class RefundBalanceResponse extends DataResponse {

    private double balance;

    public double getBalance() {
        return balance;
    }
}
