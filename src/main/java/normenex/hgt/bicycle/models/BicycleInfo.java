/*
 * Holds one bicycle's id, state, pick-up time, locker id and password as a mutable Serializable
 * bean in which each field has a getter and setter.
 */
package normenex.hgt.bicycle.models;

import java.io.Serializable;

public class BicycleInfo implements Serializable{

	private String id;
	private int state;
	/**
	 * Is a long, so an int pick-up time from a reply widens into it without loss.
	 */
	private long pickUpAt;
	private String lockerId;
	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public BicycleInfo() {

	}

	public long getPickUpAt() {
		return pickUpAt;
	}

	public void setPickUpAt(long pickUpAt) {
		this.pickUpAt = pickUpAt;
	}

	/**
	 * Sets four fields but not password, which stays null until setPassword is called.
	 */
	public BicycleInfo(String id, int state, long pickUpAt, String lockerId) {
		this.id = id;
		this.state = state;
		this.pickUpAt = pickUpAt;
		this.lockerId = lockerId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getLockerId() {
		return lockerId;
	}

	public void setLockerId(String lockerId) {
		this.lockerId = lockerId;
	}

}
