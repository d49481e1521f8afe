/*
 * Holds a can_pay integer and the coupon object from the JSON key coupon, with getters and setters
 * for both. It is Serializable, which passing it whole requires.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SuggestBean implements Serializable {

    @SerializedName(value = "can_pay")
    private int canPay;
    @SerializedName(value = "coupon")
    private CouponBean counponBean;

    public int getCanPay() {
        return canPay;
    }

    public void setCanPay(int canPay) {
        this.canPay = canPay;
    }

    public CouponBean getCounponBean() {
        return counponBean;
    }

    public void setCounponBean(CouponBean counponBean) {
        this.counponBean = counponBean;
    }
}
