/*
 * Holds one order id, sent under order_id; unlike most requests here it does not implement
 * ApiRequest.
 */
package cn.com.calvelor.www.http.request;

import com.google.gson.annotations.SerializedName;

public class BicycleTrackRequest {

    @SerializedName("order_id")
    private String orderId;

    public BicycleTrackRequest(String orderId) {
            this.orderId = orderId;
    }
}
