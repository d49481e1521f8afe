/*
 * Extends DataResponse with two strings, sign and the trade number from JSON key outtradeno, which
 * can only be read through getters.
 */
package cn.com.calvelor.www.data.model;

import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

public class AlipayBean extends DataResponse {
    private String sign;
    @SerializedName(value = "outtradeno")
    private String outTradeNo;

    public String getSign() {
        return sign;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
