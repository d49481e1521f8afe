/*
 * Holds the current-contract reply: id, state, pick-up time, locker id and password, with two keys
 * renamed from snake_case.
 */
package normenex.hgt.bicycle.https.responses;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BicycleCurrentContractResponse {

	private String id;
	private int state;

	/**
	 * Is an int here while BicycleInfo keeps pickUpAt as a long, so copying it across widens
	 * without loss.
	 */
	@JsonProperty("pick_up_at")
	private int pickUpAt;

	@JsonProperty("locker_id")
	private String lockerId;

	private String password;

	public String getPassword() {
		return password;
	}

	public String getId() {
		return id;
	}

	public int getState() {
		return state;
	}

	public int getPickUpAt() {
		return pickUpAt;
	}

	public String getLockerId() {
		return lockerId;
	}

}
