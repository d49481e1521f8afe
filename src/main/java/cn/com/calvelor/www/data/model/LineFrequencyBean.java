package cn.com.calvelor.www.data.model;

import com.google.gson.a.c_2;

import java.io.Serializable;

public class LineFrequencyBean implements Serializable {

    @c_2(a = "begin_station_id")
    private String beginStationId;
    @c_2(a = "end_station_id")
    private String endStationId;
    @c_2(a = "line_frequency_date")
    private String lineFrequencyDate;
    private int hour;
    private int minute;

    public String getLineFrequencyDate() {
        return lineFrequencyDate;
    }

    /**
     * Returns the date string so list widgets that call toString show it; this may be null.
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
