package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A coupon of the user. type 0 is a fixed amount off (value in yuan), other types a discount.
 * expired_time is in seconds.
 */
public class CouponBean implements Serializable {
    @SerializedName(value = "coupon_id")
    private String couponId;
    private String title;
    private String description;
    private int type;
    @SerializedName(value = "type_desc")
    private String typeDesc;
    private double value;
    @SerializedName(value = "expired_time")
    private long expiredTime;
    @SerializedName(value = "is_available")
    private int isAvailable;
    @SerializedName(value = "cursor_id")
    private long cursorId;

    public String getCouponId() {
        return couponId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public double getValue() {
        return value;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    /**
     * Paging cursor: the cursor of the last coupon of a page asks for the next page.
     */
    public long getCursorId() {
        return cursorId;
    }
}
