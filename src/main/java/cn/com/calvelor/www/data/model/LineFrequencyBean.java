/*
 * Holds one frequency entry read from JSON: the begin and end station ids, a date string, and an
 * hour and minute.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LineFrequencyBean implements Serializable {

    @SerializedName(value = "begin_station_id")
    private String beginStationId;
    @SerializedName(value = "end_station_id")
    private String endStationId;
    @SerializedName(value = "line_frequency_date")
    private String lineFrequencyDate;
    private int hour;
    private int minute;

    public String getLineFrequencyDate() {
        return lineFrequencyDate;
    }

    /**
     * Returns the date string as stored, so any code that turns the bean into text shows only the
     * date. The result is null when line_frequency_date was absent.
     */
    @Override
    public String toString() {
        return lineFrequencyDate;

    }

    public String getBeginStationId() {
        return beginStationId;
    }

    public String getEndStationId() {
        return endStationId;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
