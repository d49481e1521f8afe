/*
 * Two amounts read from JSON, bus_cost as a float and my_balance as a double, each with a getter
 * and setter.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashCountBean implements Serializable {
    @SerializedName(value = "bus_cost")
    private float busCost;
    @SerializedName(value = "my_balance")
    private double myBalance;

    public float getBusCost() {
        return busCost;
    }

    public void setBusCost(float busCost) {
        this.busCost = busCost;
    }

    public double getMyBalance() {
        return myBalance;
    }

    /**
     * This setter takes a float while the field is a double, so the value widens on assignment,
     * and passing a double needs a cast.
     */
    public void setMyBalance(float myBalance) {
        this.myBalance = myBalance;
    }
}
