/*
 * Names the bicycle and lock to open, together with a location, sent as bicycle_id, lock_id and
 * loc. Values come from setters rather than a constructor, and any that are never set stay null.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class BicycleUnlockRequest implements ApiRequest {
    @SerializedName("bicycle_id")
    private String bicycleId;

    /**
     * The Java field is named location, but the key in the body is loc.
     */
    @SerializedName("loc")
    private LocationBean location;

    @SerializedName("lock_id")
    private String lockId;

    public void setBicycleId(String bicycleId) {
        this.bicycleId = bicycleId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }


}
