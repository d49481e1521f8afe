/*
 * Pages a list of lines by timestamp, cursor and is_next, along with a type code and a city id;
 * all five values are set once in the constructor.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetLinePageRequest implements ApiRequest {
    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("cursor_id")
    private long cursorId;

    @SerializedName("is_next")
    private int isNext;

    @SerializedName("type")
    private int type;

    @SerializedName("city_id")
    private String cityId;

    /**
     * The two int parameters, isNext and type, sit side by side, so swapping them compiles without
     * error.
     */
    public GetLinePageRequest(long timestamp, long cursorId, int isNext, int type, String cityId) {
        this.timestamp = timestamp;
        this.cursorId = cursorId;
        this.isNext = isNext;
        this.type = type;
        this.cityId = cityId;
    }
}
