/*
 * Holds an unlock reply of state, timestamp and message, with no key renaming.
 */
package normenex.hgt.bicycle.https.responses;

public class UnlockResponse {

	private int state;
	private int timestamp;
	private String msg;

	public int getState() {
		return state;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public String getMsg() {
		return msg;
	}

}
