/*
 * Carries an int quiet_mode flag together with start and end times.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class SetQuietRequest implements ApiRequest {


    @SerializedName("quiet_mode")
    private int quietMode;


    /**
     * The start and end times are kept as strings and passed through unparsed. Nothing here checks
     * their format or their order.
     */
    @SerializedName("start_time")
    private String startTime;


    @SerializedName("end_time")
    private String endTime;

    public SetQuietRequest(int quietMode, String startTime, String endTime) {
        this.quietMode = quietMode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

}
