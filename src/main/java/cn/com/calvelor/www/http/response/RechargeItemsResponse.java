/*
 * Recharge response holding the current balance and the list of recharge items; without
 * @SerializedName, both fields map from JSON keys with the same names.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.RechargeItemBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import java.util.List;

public class RechargeItemsResponse extends DataResponse {

    private double balance;

    private List<RechargeItemBean> items;

    public double getBalance() {
        return balance;
    }

    public List<RechargeItemBean> getItems() {
        return items;
    }
}
