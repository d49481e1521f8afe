package cn.com.calvelor.www.ui.events;

import cn.com.calvelor.www.data.model.CouponBean;

/**
 * Posted when a coupon was chosen in the coupon list for a payment; null means no coupon.
 */
public class CouponSelectedEvent {

    private CouponBean coupon;

    public CouponSelectedEvent(CouponBean coupon) {
        this.coupon = coupon;
    }

    public CouponBean getCoupon() {
        return coupon;
    }
}
