/*
 * Holds a prepay-detail reply whose four values match PrepayDetail's constructor arguments under
 * different JSON key names, and it is also Serializable.
 */
package normenex.hgt.bicycle.https.responses;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class BicyclePrepayDetailResponse implements Serializable{
	@JsonProperty("contract_id")
	private String contractId;
	@JsonProperty("pick_up_at")
	private int pickUpTime;
	/**
	 * The key names the unit as minutes, and the value is stored here as durationTime.
	 */
	@JsonProperty("duration_in_minutes")
	private int durationTime;
	@JsonProperty("total_fee")
	private float totalFee;

	public String getContractId() {
		return contractId;
	}

	public int getPickUpTime() {
		return pickUpTime;
	}

	public int getDurationTime() {
		return durationTime;
	}

	public float getTotalFee() {
		return totalFee;
	}

}
