package normenex.bicycle.ble.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a lock's history as read over BLE: who used the lock, when (seconds since the
 * epoch) and the lock state.
 */
public class HistoryInfo {

    private String mobile;
    private long timestamp;
    private int state;

    public HistoryInfo(String mobile, long timestamp, int state) {
        this.mobile = mobile;
        this.timestamp = timestamp;
        this.state = state;
    }

    public JSONObject toJSONObj() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        jsonObject.put("timestamp", timestamp);
        jsonObject.put("state", state);
        return jsonObject;
    }
}
