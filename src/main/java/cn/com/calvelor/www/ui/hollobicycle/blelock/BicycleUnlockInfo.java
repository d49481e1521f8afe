package cn.com.calvelor.www.ui.hollobicycle.blelock;

import cn.com.calvelor.www.data.model.LockInfoBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an unlock request: what the unlock service needs to open the lock over
 * BLE. Serializable (through DataResponse) so it can be passed to the service in an Intent.
 */
public class BicycleUnlockInfo extends DataResponse {

    /**
     * The lock's MAC address and its passwords.
     */
    @SerializedName("lock_info")
    private LockInfoBean lockInfo;

    /**
     * The rider's mobile number, which the lock keeps in its history.
     */
    private String mobile;

    /**
     * Server time of the unlock, in seconds; set as the lock's clock.
     */
    private long timestamp;

    public LockInfoBean getLockInfo() {
        return lockInfo;
    }

    public String getMobile() {
        return mobile;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
