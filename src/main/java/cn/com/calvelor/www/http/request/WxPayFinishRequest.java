/*
 * Wraps a single trade number string as a request body. The constructor stores it unchanged, and
 * Gson writes it under out_trade_no.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class WxPayFinishRequest implements ApiRequest {

    /**
     * 支付流水号
     */
    @SerializedName("out_trade_no")
    private String outTradeNo;

    public WxPayFinishRequest(String outTradeNo) {
        super();
        this.outTradeNo = outTradeNo;
    }

}
