/*
 * Starts empty and is filled through setters, unlike most requests here. It holds a bicycle id,
 * free text, a list of image strings, a list of integer type codes and a location. Gson reads the
 * fields directly, so the getters and setters play no part in what is written.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportRepairRequest implements ApiRequest {

    @SerializedName("bicycle_id")
    private String bicycleId;

    @SerializedName("report_text")
    private String reportText;

    @SerializedName("report_imgs")
    private List<String> reportImgs;

    /**
     * A list, so one report can carry several type codes. This setter, like the other list setter,
     * stores the caller's list by reference, so later changes to that list show up here.
     */
    @SerializedName("report_type")
    private List<Integer> reportType;

    public String getBicycleId() {
        return bicycleId;
    }

    public void setBicycleId(String bicycleId) {
        this.bicycleId = bicycleId;
    }

    public String getReportText() {
        return reportText;
    }

    public void setReportText(String reportText) {
        this.reportText = reportText;
    }

    public List<String> getReportImgs() {
        return reportImgs;
    }

    public void setReportImgs(List<String> reportImgs) {
        this.reportImgs = reportImgs;
    }

    public List<Integer> getReportType() {
        return reportType;
    }

    public void setReportType(List<Integer> reportType) {
        this.reportType = reportType;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    /**
     * Although it is declared after the accessors, this field is still serialized under loc like
     * the others.
     */
    @SerializedName("loc")
    private LocationBean location;

    /**
     * The only constructor, and it sets nothing. Any field whose setter is never called stays
     * null.
     */
    public ReportRepairRequest() {

    }
}
