/*
 * Holds a prepay record of contract id, pick-up time, duration and total fee as a mutable
 * Serializable bean, the same four values BicyclePrepayDetailResponse carries under JSON keys.
 */
package normenex.hgt.bicycle.models;

import java.io.Serializable;

public class PrepayDetail implements Serializable {

	private String contractId;
	private int pickUpTime;
	private int durationTime;
	private float totalFee;

	public PrepayDetail() {

	}

	/**
	 * The arguments go to the fields in order, while a default-built instance has a null
	 * contractId and zeros elsewhere.
	 */
	public PrepayDetail(String contractId, int pickUpTime, int durationTime, float totalFee) {
		this.contractId = contractId;
		this.pickUpTime = pickUpTime;
		this.durationTime = durationTime;
		this.totalFee = totalFee;
	}

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public int getPickUpTime() {
		return pickUpTime;
	}

	public void setPickUpTime(int pickUpTime) {
		this.pickUpTime = pickUpTime;
	}

	public int getDurationTime() {
		return durationTime;
	}

	public void setDurationTime(int durationTime) {
		this.durationTime = durationTime;
	}

	public float getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(float totalFee) {
		this.totalFee = totalFee;
	}

}
