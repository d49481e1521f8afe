/*
 * Carries a cursor id, an is_next flag and a timestamp, each a plain int that Gson writes under
 * its snake_case key.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetTicketRecordsRequest implements ApiRequest {

    @SerializedName("cursor_id")
    private int cursorId;

    @SerializedName("is_next")
    private int isNext;

    /**
     * Unlike the long timestamps in the other requests here, this one is an int, so callers must
     * pass a value that fits in 32 bits.
     */
    @SerializedName("timestamp")
    private int timestamp;

    public GetTicketRecordsRequest(int cursorId, int isNext, int timestamp) {
        super();
        this.cursorId = cursorId;
        this.isNext = isNext;
        this.timestamp = timestamp;
    }

}
