/*
 * Holds paging state for notifications: a cursor id, a timestamp and is_next, each with a getter
 * and a setter, so one instance can be updated between pages.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetNotificationRequest implements ApiRequest {
    @SerializedName("cursor_id")
    private long cursorId;

    private long timestamp;

    @SerializedName("is_next")
    private int isNext;

    public long getCursorId() {
        return cursorId;
    }

    public void setCursorId(long cursorId) {
        this.cursorId = cursorId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getIsNext() {
        return isNext;
    }

    public void setIsNext(int isNext) {
        this.isNext = isNext;
    }

}
