/*
 * Short summary of a line, holding code, name and id strings from snake_case keys. It has getters
 * only, and each one returns null when its key is missing.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

public class BriefLineInfoBean {
    @SerializedName(value = "line_code")
    private String lineCode;
    @SerializedName(value = "line_name")
    private String lineName;
    @SerializedName(value = "line_id")
    private String lineId;
    public String getLineCode() {
        return lineCode;
    }

    public String getLineName() {
        return lineName;
    }

    public String getLineId() {
        return lineId;
    }


}
