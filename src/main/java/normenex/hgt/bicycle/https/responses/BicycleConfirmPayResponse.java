/*
 * Holds a payment-confirmation reply: a success flag, a signature string, a trade channel and a
 * trade number bound from JSON keys, plus a JSON object attached afterwards through its setter.
 */
package normenex.hgt.bicycle.https.responses;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

public class BicycleConfirmPayResponse {
	@JsonProperty("is_success")
	private boolean isSuccess;

	@JsonProperty("sign")
	private String aliSign;

	/**
	 * Has no JSON key, so it is only filled through setWxJsonOjb and stays null until then.
	 */
	private JSONObject wxJsonSign;

	@JsonProperty("trade_channel")
	private int tradeChannel;

	@JsonProperty("out_trade_no")
	private int outTradeNo;

	public boolean isSuccess() {
		return isSuccess;
	}

	public String getAliSign() {
		return aliSign;
	}

	public JSONObject getWxJsonOjb() {
		return wxJsonSign;
	}

	public void setWxJsonOjb(JSONObject wxSign) {
		this.wxJsonSign = wxSign;
	}

	public int getTradeChannel() {
		return tradeChannel;
	}

	public int getOutTradeNo() {
		return outTradeNo;
	}

}
