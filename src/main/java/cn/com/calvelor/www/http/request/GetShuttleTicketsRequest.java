/*
 * Pages shuttle tickets by cursor, type, is_next and timestamp. The constructor takes them in that
 * order, unlike the timestamp-first order of the other paging requests.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetShuttleTicketsRequest implements ApiRequest {

    @SerializedName(value = "cursor_id")
    private int cursorId;

    @SerializedName(value = "type")
    private int type;

    @SerializedName(value = "is_next")
    private int isNext;

    /**
     * Declared int rather than long, as cursorId is too, so only values up to 2147483647 fit.
     */
    @SerializedName(value = "timestamp")
    private int timestamp;

    public GetShuttleTicketsRequest(int cursorId, int type, int isNext, int timestamp) {
        this.cursorId = cursorId;
        this.type = type;
        this.isNext = isNext;
        this.timestamp = timestamp;
    }
}
