package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 查询未支付的骑行订单。bicycle_locked is 1 when the bicycle has been locked and the
 * ride waits for payment.
 */
public class BicycleQueryUnpayContractResponse extends DataResponse {

    @SerializedName("bicycle_locked")
    private int bicycleLocked;

    private double balance;

    private double charge;

    public int getBicycleLocked() {
        return bicycleLocked;
    }

    public double getBalance() {
        return balance;
    }

    public double getCharge() {
        return charge;
    }
}
