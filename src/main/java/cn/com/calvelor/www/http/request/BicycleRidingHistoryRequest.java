/*
 * Asks for a page of riding history using a timestamp, a cursor id and the past int. All three are
 * fixed at construction, and none is range-checked.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class BicycleRidingHistoryRequest implements ApiRequest {

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("cursor_id")
    private long cursorId;

    @SerializedName("past")
    private int past;

    public BicycleRidingHistoryRequest(long timestamp, long cursorId, int past) {
        this.timestamp = timestamp;
        this.cursorId = cursorId;
        this.past = past;
    }
}
