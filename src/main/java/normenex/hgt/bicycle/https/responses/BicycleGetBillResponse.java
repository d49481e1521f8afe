/*
 * Holds a bill reply with only the contract's start and end times, each bound from a snake_case
 * key as an int.
 */
package normenex.hgt.bicycle.https.responses;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BicycleGetBillResponse {

	// 契约开始时间
	@JsonProperty("start_time")
	private int startTime;

	// 契约结束时间
	@JsonProperty("end_time")
	private int endTime;

	public int getStartTime() {
		return startTime;
	}

	public int getEndTime() {
		return endTime;
	}

}
