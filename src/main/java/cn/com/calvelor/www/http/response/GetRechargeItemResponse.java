/*
 * Holds a double balance and the RechargeBean list under "items", both bound by field name. It
 * does not extend DataResponse and offers setters for both fields.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.RechargeBean;

import java.util.List;

public class GetRechargeItemResponse {

    private double balance;
    private List<RechargeBean> items;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public List<RechargeBean> getItems() {
        return items;
    }

    public void setItems(List<RechargeBean> items) {
        this.items = items;
    }
}
