package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The WeChat payment parameters of a created order (the "wechat" object); the recharge reads its
 * trade number.
 */
public class WechatPayBean implements Serializable {

    @SerializedName(value = "outtradeno")
    private String outTradeNo;

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
