/*
 * Wraps the EnrollLineBean list under "enroll_lines" and an int timestamp. It does not extend
 * DataResponse and has setters for both fields.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.EnrollLineBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetEnrollLineResponse {
    @SerializedName("enroll_lines")
    private List<EnrollLineBean> enrollLines;

    /**
     * Because this field is an int, the JSON value must fit in 32 bits for Gson to read it.
     */
    private int timestamp;

    public List<EnrollLineBean> getEnrollLines() {
        return enrollLines;
    }

    public void setEnrollLines(List<EnrollLineBean> enrollLines) {
        this.enrollLines = enrollLines;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
