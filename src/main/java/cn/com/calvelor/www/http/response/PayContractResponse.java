/*
 * Carries the payment parameters: an AlipayBean under "alipay", a WechatPayBean under "wechat" and
 * an int flag under "pay_success". Both payment beans have getters, and either one is null when
 * its key is absent.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.AlipayBean;
import cn.com.calvelor.www.data.model.WechatPayBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 创建订单数据响应结果
 */

public class PayContractResponse extends DataResponse {

    // 支付宝支付所必须的参数
    @SerializedName("alipay")
    private AlipayBean alipayBean;
    @SerializedName("wechat")
    private WechatPayBean wechatPayBean;
    @SerializedName("pay_success")
    private int paySuccess;

    public AlipayBean getAlipayBean() {
        return alipayBean;
    }

    public WechatPayBean getWechatPayBean() {
        return wechatPayBean;
    }
}
