package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bicycle: on the map, or the one of the current ride (then contract_id is set). Stored locally
 * per uid as JSON.
 */
public class BicycleInfoBean implements Serializable {
    @SerializedName(value = "bicycle_id")
    private String bicycleId;
    @SerializedName(value = "contract_id")
    private String contractId;
    private LocationBean location;
    @SerializedName(value = "lock_info")
    private LockInfoBean lockInfo;

    public String getBicycleId() {
        return bicycleId;
    }

    public String getContractId() {
        return contractId;
    }

    public LocationBean getLocation() {
        return location;
    }

    public LockInfoBean getLockInfo() {
        return lockInfo;
    }
}
