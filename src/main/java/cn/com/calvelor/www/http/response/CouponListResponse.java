/*
 * Holds the CouponBean list and a long timestamp, bound by field name to "coupons" and
 * "timestamp". They are null and 0 when those keys are missing.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.CouponBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import java.util.List;

/**
 * Description: 获取优惠券列表的数据返回
 */

public class CouponListResponse extends DataResponse {

    private List<CouponBean> coupons;
    private long timestamp;

    public List<CouponBean> getCoupons() {
        return coupons;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
