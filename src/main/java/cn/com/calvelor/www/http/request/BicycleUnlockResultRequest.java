/*
 * Reports an unlock attempt for a lock: type and state codes, a new-password flag, the password, a
 * location and a battery reading. Fields are filled one by one through setters, and any left unset
 * go out as their defaults: 0 for the ints and 0.0 for the double.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class BicycleUnlockResultRequest implements ApiRequest {

    @SerializedName("lock_id")
    private String lockId;

    private String password; /* 自行车新密码 */

    @SerializedName("unlock_type")
    private int unlockType;

    @SerializedName("unlock_state")
    private int unlockState;

    /**
     * An int flag rather than a boolean, so the body carries a number.
     */
    @SerializedName("set_new_pw")
    private int setNewPw;

    private LocationBean loc;

    /**
     * A double, so fractional levels are kept exactly as passed to setBatteryPower.
     */
    @SerializedName("battery_power")
    private double batteryPower;

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public void setUnlockState(int unlockState) {
        this.unlockState = unlockState;
    }

    public void setSetNewPw(int setNewPw) {
        this.setNewPw = setNewPw;
    }

    public LocationBean getLoc() {
        return loc;
    }

    public void setLoc(LocationBean loc) {
        this.loc = loc;
    }

    public void setBatteryPower(double batteryPower) {
        this.batteryPower = batteryPower;
    }
}
