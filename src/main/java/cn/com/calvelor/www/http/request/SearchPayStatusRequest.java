/*
 * Pairs an int type with an out_trade_no string, both set once through the constructor and written
 * by Gson under those keys.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class SearchPayStatusRequest implements ApiRequest {

    @SerializedName("type")
    private int type;

    @SerializedName("out_trade_no")
    private String outTradeNo;

    public SearchPayStatusRequest(int type, String outTradeNo) {
        this.type = type;
        this.outTradeNo = outTradeNo;
    }
}
