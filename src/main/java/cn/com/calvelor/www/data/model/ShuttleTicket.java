/*
 * A shuttle ticket deserialized from JSON, extending the abstract Ticket base and embedding the
 * full ShuttleLineBean it belongs to. Most fields are read-only; only the check time, status and
 * upload flag can change after loading. The title, description and departure date getters return
 * an empty string in place of null.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

public class ShuttleTicket extends Ticket {

    @SerializedName(value = "ticket_id")
    private String ticketId;
    private String desc;
    private int status;
    @SerializedName(value = "check_time")
    private long checkTime;
    private int refundable;
    @SerializedName(value = "dept_date")
    private String deptDate;
    private String title;
    @SerializedName(value = "shuttle_line")
    private ShuttleLineBean shuttleLine;
    @SerializedName(value = "create_time")
    private long createTime;
    @SerializedName(value = "cursor_id")
    private String cursorId;
    @SerializedName(value = "ticket_color")
    private String tickerColor;
    /**
     * Stays at 3600 seconds, one hour, when the JSON lacks this key. Gson builds the object
     * through its no-argument constructor, and that constructor runs this initializer.
     */
    @SerializedName(value = "show_color_ahead_in_seconds")
    private int showColorAheadInSeconds = 60 * 60;

    private boolean isUploaded;

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public ShuttleLineBean getShuttleLine() {
        return shuttleLine;
    }

    public String getTicketId() {
        return ticketId;
    }


    public String getTickerColor() {
        return tickerColor;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCursorId() {
        return cursorId;
    }

    public int getShowColorAheadInSeconds() {
        return showColorAheadInSeconds;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getStatus() {
        return status;
    }

    public int getRefundable() {
        return refundable;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public String getDeptDate() {
        return deptDate == null ? "" : deptDate;
    }
}
