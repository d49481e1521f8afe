package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

/**
 * A seat on a line for a whole month of one frequency; used to read the seat states (seat -1)
 * and to lock or unlock a seat.
 */
public class SeatForMonthRequest implements ApiRequest {

    @SerializedName("line_id")
    private String lineId;

    private int year;

    private int month;

    private String frequency;

    private int seat;

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }
}
