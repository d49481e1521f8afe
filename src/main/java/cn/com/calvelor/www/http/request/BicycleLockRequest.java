/*
 * Describes a lock event for a contract: a lock time, a report type and a location, sent under
 * contract_id, lock_time, report_type and loc. There is no constructor, so every value comes from
 * a setter.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class BicycleLockRequest implements ApiRequest {

    @SerializedName("contract_id")
    private String contractId;

    /**
     * Primitive field, so if setLockTime is never called the body still carries 0; reportType
     * behaves the same way.
     */
    @SerializedName("lock_time")
    private long lockTime;

    @SerializedName("report_type")
    private int reportType;

    /**
     * Stays null until setLoc is called.
     */
    private LocationBean loc;

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setLockTime(long lockTime) {
        this.lockTime = lockTime;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public LocationBean getLoc() {
        return loc;
    }

    public void setLoc(LocationBean loc) {
        this.loc = loc;
    }

}
