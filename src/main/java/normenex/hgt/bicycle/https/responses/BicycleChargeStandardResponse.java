/*
 * Holds a charging-rule reply from JSON with a description, free minutes, hourly charge and daily
 * cap, which are read only through getters.
 */
package normenex.hgt.bicycle.https.responses;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BicycleChargeStandardResponse {

	private String desc;

	@JsonProperty("free_minutes")
	private int freeMinutes;

	@JsonProperty("charge_per_hour")
	private float chargePerHour;

	@JsonProperty("max_charge_on_day")
	private float maxChargeOnDay;

	public String getDesc() {
		return desc;
	}

	public int getFreeMinutes() {
		return freeMinutes;
	}

	public float getChargePerHour() {
		return chargePerHour;
	}

	public float getMaxChargeOnDay() {
		return maxChargeOnDay;
	}

}
