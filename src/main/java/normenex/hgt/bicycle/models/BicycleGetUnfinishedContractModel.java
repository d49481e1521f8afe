/*
 * Bundles a bicycle's details, its charging rules and a start time into one Serializable object,
 * built either empty and filled by setters or all at once through the three-argument constructor.
 */
package normenex.hgt.bicycle.models;

import java.io.Serializable;

public class BicycleGetUnfinishedContractModel implements Serializable {

	private BicycleInfo bicycleInfo;
	private ChargeInfo chargeInfo;
	private int startTime;

	public BicycleGetUnfinishedContractModel() {

	}

	/**
	 * Stores the three values as given, so bInfo, cInfo and st become bicycleInfo, chargeInfo and
	 * startTime.
	 */
	public BicycleGetUnfinishedContractModel(BicycleInfo bInfo,
			ChargeInfo cInfo, int st) {
		this.bicycleInfo = bInfo;
		this.chargeInfo = cInfo;
		this.startTime = st;
	}

	public BicycleInfo getBicycleInfo() {
		return bicycleInfo;
	}

	public ChargeInfo getChargeInfo() {
		return chargeInfo;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setBicycleInfo(BicycleInfo bicycleInfo) {
		this.bicycleInfo = bicycleInfo;
	}

	public void setChargeInfo(ChargeInfo chargeInfo) {
		this.chargeInfo = chargeInfo;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

}
