package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A ticket checked on the device, reported with the time of the check (seconds).
 */
public class TicketCheckInfo implements Serializable {
    @SerializedName(value = "ticket_id")
    private String ticketId;
    @SerializedName(value = "check_time")
    private long checkTime;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }
}
