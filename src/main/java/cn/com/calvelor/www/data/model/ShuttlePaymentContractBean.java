/*
 * Payment contract details for buying a shuttle ticket, which Gson fills on top of the fields
 * inherited from DataResponse. It bundles line data, a purchase limit, the cash account, coupon
 * information with a coupon-choice flag, and the contract id with a timestamp and price. It is
 * Serializable so the whole contract can be passed between components. The nested CashCountBean
 * and CouponsBean objects serialize with it only if their own types are Serializable.
 */
package cn.com.calvelor.www.data.model;

import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShuttlePaymentContractBean extends DataResponse implements Serializable{

    @SerializedName(value = "line_code")
    private String lineCode;
    @SerializedName(value = "business_hour")
    private String businessHour;
    @SerializedName(value = "max_can_buy")
    private int maxCanBuy;
    /**
     * The JSON key is cash_account, but the field and its accessors use the CashCountBean name.
     */
    @SerializedName(value = "cash_account")
    private CashCountBean cashCountBean;
    /**
     * Kept as the int that was sent, not converted to a boolean.
     */
    @SerializedName(value = "can_choose_coupons")
    private int canChooseCoupons;
    private CouponsBean coupons;
    @SerializedName(value = "contract_id")
    private String contractId;
    private long timestamp;
    private int type;
    private float price;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getBusinessHour() {
        return businessHour;
    }

    public void setBusinessHour(String businessHour) {
        this.businessHour = businessHour;
    }

    public int getMaxCanBuy() {
        return maxCanBuy;
    }

    public void setMaxCanBuy(int maxCanBuy) {
        this.maxCanBuy = maxCanBuy;
    }

    public CashCountBean getCashCountBean() {
        return cashCountBean;
    }

    public void setCashCountBean(CashCountBean cashCountBean) {
        this.cashCountBean = cashCountBean;
    }

    public int getCanChooseCoupons() {
        return canChooseCoupons;
    }

    public void setCanChooseCoupons(int canChooseCoupons) {
        this.canChooseCoupons = canChooseCoupons;
    }

    public CouponsBean getCoupons() {
        return coupons;
    }

    public void setCoupons(CouponsBean coupons) {
        this.coupons = coupons;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
