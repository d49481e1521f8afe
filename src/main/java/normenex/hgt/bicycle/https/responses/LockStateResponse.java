/*
 * Holds a lock-state reply: a numeric state, a message, and a pay type bound from the key
 * pay_type.
 */
package normenex.hgt.bicycle.https.responses;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LockStateResponse {

	private int state;
	private String msg;

	@JsonProperty("pay_type")
	private int payType;

	public int getState() {
		return state;
	}

	public String getMsg() {
		return msg;
	}

	public int getPayType() {
		return payType;
	}

}
