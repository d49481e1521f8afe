/*
 * Assembles a complaint body from a departure date, a reduced copy of a line, picked reasons, a
 * free-text reason and a phone, sent under dept_date, line, reason_pick, reason_content and phone.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.data.model.BriefLineInfoBean;
import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplainRequestBody implements ApiRequest {

    @SerializedName("dept_date")
    private String date;

    private ComplainLine line;

    @SerializedName("reason_pick")
    private List<String> reasonPick;

    @SerializedName("reason_content")
    private String reason;

    private String phone;

    /**
     * Inner class that keeps only the code, name and id of a BriefLineInfoBean, under line_code,
     * line_name and line_id, so no other part of the bean goes into the body.
     */
    public class ComplainLine {

        ComplainLine(BriefLineInfoBean line) {
            lineCode = line.getLineCode();
            lineName = line.getLineName();
            lineId = line.getLineId();
        }

        @SerializedName("line_code")
        String lineCode;

        @SerializedName("line_name")
        String lineName;

        @SerializedName("line_id")
        String lineId;
    }

    /**
     * The line copy is built last: a null line throws NullPointerException inside ComplainLine,
     * after the other four fields have already been set.
     */
    public ComplainRequestBody(BriefLineInfoBean line, String date,
                               List<String> reasonPick, String reason,
                               String phone) {

        this.date = date;
        this.reasonPick = reasonPick;
        this.reason = reason;
        this.phone = phone;
        this.line = new ComplainLine(line);

    }
}
