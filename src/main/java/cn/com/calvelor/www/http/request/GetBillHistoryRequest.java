/*
 * Pages bill history with a timestamp, a cursor id and an is_next int, all set once in the
 * constructor; is_next goes out as a number, not a boolean.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetBillHistoryRequest implements ApiRequest {

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("cursor_id")
    private long cursorId;

    @SerializedName("is_next")
    private int isNext;

    public GetBillHistoryRequest(long timestamp, long cursorId, int isNext) {
        this.timestamp = timestamp;
        this.cursorId = cursorId;
        this.isNext = isNext;
    }
}
