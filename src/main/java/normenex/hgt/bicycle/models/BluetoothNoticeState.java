/*
 * Holds unlock time, time-out and pay type, each bound to a snake_case JSON key with its own
 * getter and setter.
 */
package normenex.hgt.bicycle.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BluetoothNoticeState {

	@JsonProperty("unlock_at")
	private int unlockAt;
	/**
	 * Starts at -1 and keeps that value until a time_out key or setTimeOut replaces it.
	 */
	@JsonProperty("time_out")
	private int timeOut = -1;
	@JsonProperty("pay_type")
	private int payType;

	public int getUnlockAt() {
		return unlockAt;
	}

	public void setUnlockAt(int unlockAt) {
		this.unlockAt = unlockAt;
	}

	public int getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

}
