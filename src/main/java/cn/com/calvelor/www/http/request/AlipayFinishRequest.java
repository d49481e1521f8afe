/*
 * Wraps one string that Gson sends under the key out_trade_no, whatever the Java field is called.
 */
package cn.com.calvelor.www.http.request;

import com.google.gson.annotations.SerializedName;

public class AlipayFinishRequest {
    @SerializedName("out_trade_no")
   private String resultStatus;

    public AlipayFinishRequest(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
