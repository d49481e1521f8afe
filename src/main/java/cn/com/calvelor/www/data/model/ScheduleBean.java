/*
 * Holds one line schedule read from JSON: its id, status, departure time string and date, with
 * plain getters and setters only.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScheduleBean implements Serializable {
    @SerializedName(value = "dept_time")
    private String deptTime;
    @SerializedName(value = "line_schedule_id")
    private String lineScheduleId;
    /**
     * An int status that reads 0 when line_schedule_status is absent.
     */
    @SerializedName(value = "line_schedule_status")
    private int lineScheduleStatus;

    /**
     * A long, unlike the string deptTime, so the date arrives as a JSON number. This class does
     * not fix its unit.
     */
    @SerializedName(value = "line_schedule_date")
    private long lineScheduleDate;

    public String getLineScheduleId() {
        return lineScheduleId;
    }

    public void setLineScheduleId(String lineScheduleId) {
        this.lineScheduleId = lineScheduleId;
    }

    public long getLineScheduleDate() {
        return lineScheduleDate;
    }

    public void setLineScheduleDate(long lineScheduleDate) {
        this.lineScheduleDate = lineScheduleDate;
    }

    public int getLineScheduleStatus() {
        return lineScheduleStatus;
    }

    public void setLineScheduleStatus(int lineScheduleStatus) {
        this.lineScheduleStatus = lineScheduleStatus;
    }

    public String getDeptTime() {
        return deptTime;
    }

    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }
}
