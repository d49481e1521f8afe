/*
 * Holds a bicycle-info reply with the same id, state, pick-up time and locker id that
 * BicycleInfo's four-argument constructor takes.
 */
package normenex.hgt.bicycle.https.responses;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BicycleGetBicycleInfoResponse {

	private String id;
	private int state;

	/**
	 * Is a long, so it matches BicycleInfo.pickUpAt directly.
	 */
	@JsonProperty("pick_up_at")
	private long pickUpAt;

	@JsonProperty("locker_id")
	private String lockerId;

	public String getId() {
		return id;
	}

	public int getState() {
		return state;
	}

	public long getPickUpAt() {
		return pickUpAt;
	}

	public String getLockerId() {
		return lockerId;
	}

}
