/*
 * Read-only detail of a shuttle ticket purchase. On top of DataResponse it adds the coupon, the
 * amount, the real payment, the trade type, a refund flag, the departure date, the creation time
 * and the status. Only Gson sets these fields, because there are no setters.
 */
package cn.com.calvelor.www.data.model;

import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

public class ShuttleTicketDetailBean extends DataResponse {

    private CouponBean coupon;
    private float amount;
    @SerializedName(value = "create_time")
    private long createTime;
    @SerializedName(value = "real_pay")
    private float realPay;
    private int refundable;
    @SerializedName(value = "dept_date")
    private String deptDate;
    @SerializedName(value = "ticket_id")
    private String ticketId;
    @SerializedName(value = "trade_type")
    private String tradeType;
    private int status;

    public String getTicketId() {
        return ticketId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public float getAmount() {
        return amount;
    }

    public float getRealPay() {
        return realPay;
    }

    public int getRefundable() {
        return refundable;
    }

    public String getDeptDate() {
        return deptDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }
}
