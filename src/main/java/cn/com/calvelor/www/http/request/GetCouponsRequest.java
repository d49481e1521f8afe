/*
 * Pages coupons with timestamp, cursor_id and is_next, plus a contract id that may be null.
 */
package cn.com.calvelor.www.http.request;

import android.support.annotation.Nullable;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetCouponsRequest implements ApiRequest {

    @SerializedName("contract_id")
    @Nullable
    private String contractId;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("cursor_id")
    private long cursorId;

    @SerializedName("is_next")
    private int isNext;

    public GetCouponsRequest(String contractId, long timestamp, long cursorId, int isNext) {
        this.contractId = contractId;
        this.timestamp = timestamp;
        this.cursorId = cursorId;
        this.isNext = isNext;
    }
}
