/*
 * Wraps a single ChargeInfo so it can be passed as one Serializable object; ChargeInfo is
 * Serializable too, so the two serialize together.
 */
package normenex.hgt.bicycle.models;

import java.io.Serializable;

public class BicycleChargeStandardModel implements Serializable {

	private ChargeInfo chargeInfo;

	public BicycleChargeStandardModel() {

	}

	public BicycleChargeStandardModel(ChargeInfo chargeInfo) {
		this.chargeInfo = chargeInfo;
	}

	public ChargeInfo getChargeInfo() {
		return chargeInfo;
	}

	public void setChargeInfo(ChargeInfo chargeInfo) {
		this.chargeInfo = chargeInfo;
	}

}
