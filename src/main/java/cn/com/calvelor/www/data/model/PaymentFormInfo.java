/*
 * Carries the fields of a payment form: the line id, departure and destination station ids,
 * frequency, chosen schedules, seat, month, year and a sign string. Gson maps departId, destId and
 * schedulesMaps to departure_station_id, destination_station_id and schedule_ids. Seat, month and
 * year are plain ints with no annotation. Values are only stored and returned, with no checks.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentFormInfo {
    @SerializedName(value = "line_id")
    private String lineId;
    private String sign;
    @SerializedName(value = "departure_station_id")
    private String departId;
    @SerializedName(value = "destination_station_id")
    private String destId;
    @SerializedName(value = "frequency")
    private String frequency;
    /**
     * Each BusSchedulesMap is one element of the schedule_ids array. The list is null until it is
     * set or parsed.
     */
    @SerializedName(value = "schedule_ids")
    private List<BusSchedulesMap> schedulesMaps;

    /**
     * These ints start at 0, so an unset seat, month or year reads as 0 rather than as absent.
     */
    private int seat;
    private int month;
    private int year;

    public List<BusSchedulesMap> getSchedulesMaps() {
        return schedulesMaps;
    }

    public void setSchedulesMaps(List<BusSchedulesMap> schedulesMaps) {
        this.schedulesMaps = schedulesMaps;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getDestId() {
        return destId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

}
