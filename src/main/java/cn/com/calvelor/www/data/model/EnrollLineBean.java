/*
 * Describes one line entry read from JSON by Gson: the departure and destination names with their
 * dept_at and dest_at strings, the line id and a cursor id. It only stores values. Missing string
 * keys stay null and a missing cursor_id reads as 0. Unlike most beans here, it does not implement
 * Serializable.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

public class EnrollLineBean {

    @SerializedName(value = "dept_at")
    private String deptAt;
    @SerializedName(value = "dest_at")
    private String destAt;
    @SerializedName(value = "departure_name")
    private String departureName;
    @SerializedName(value = "destination_name")
    private String destinationName;
    @SerializedName(value = "line_id")
    private String lineId;
    /**
     * A primitive int, so getCursorId cannot tell a missing key from an explicit 0.
     */
    @SerializedName(value = "cursor_id")
    private int cursorId;

    public int getCursorId() {
        return cursorId;
    }

    public void setCursorId(int cursorId) {
        this.cursorId = cursorId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getDepartureName() {
        return departureName;
    }

    public void setDepartureName(String departureName) {
        this.departureName = departureName;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getDeptAt() {
        return deptAt;
    }

    public void setDeptAt(String deptAt) {
        this.deptAt = deptAt;
    }

    public String getDestAt() {
        return destAt;
    }

    public void setDestAt(String destAt) {
        this.destAt = destAt;
    }
}
