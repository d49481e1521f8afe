/*
 * Standalone seat entry that uses the same JSON keys as BusContractBean.DateSeats. It is top-level
 * and not Serializable, and it holds dept_at and dest_at as ints rather than longs. Gson fills it,
 * and each field has a plain getter and setter with no conversion.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

public class BusContractSeatBean {
    @SerializedName(value = "bus_schedule_id")
    private String busScheduleId;
    @SerializedName(value = "dept_at")
    private int deptAt;
    @SerializedName(value = "dest_at")
    private int destAt;
    @SerializedName(value = "ticket_color")
    private String ticketColor;
    private String seat;
    public String getBusScheduleId() {
        return busScheduleId;
    }
    public void setBusScheduleId(String busScheduleId) {
        this.busScheduleId = busScheduleId;
    }
    public int getDeptAt() {
        return deptAt;
    }
    public void setDeptAt(int deptAt) {
        this.deptAt = deptAt;
    }

    public int getDestAt() {
        return destAt;
    }

    public void setDestAt(int destAt) {
        this.destAt = destAt;
    }

    public String getTicketColor() {
        return ticketColor;
    }
    public void setTicketColor(String ticketColor) {
        this.ticketColor = ticketColor;
    }
    /**
     * Returns seat as stored, so it is null when the key is missing, unlike
     * BusTicket.DateSeat.getSeat.
     */
    public String getSeat() {
        return seat;
    }
    public void setSeat(String seat) {
        this.seat = seat;
    }
}
