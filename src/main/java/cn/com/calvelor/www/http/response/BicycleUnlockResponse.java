/*
 * Describes an unlock reply: a message, a nested LockInfoBean under "lock_info", a bicycle code
 * under "bicycle_code" and a long timestamp. Unlike most responses here, it does not extend
 * DataResponse, so it declares its own msg field.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.LockInfoBean;

import com.google.gson.annotations.SerializedName;

public class BicycleUnlockResponse {
    /**
     * Gson binds this field to the JSON key "msg" by field name, and binds timestamp below the
     * same way.
     */
    private String msg;

    @SerializedName("lock_info")
    private LockInfoBean lockInfo;

    @SerializedName("bicycle_code")
    private String bicycleCode;

    private long timestamp;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public LockInfoBean getLockInfo() {
        return lockInfo;
    }

    public void setLockInfo(LockInfoBean lockInfo) {
        this.lockInfo = lockInfo;
    }

    public String getBicycleCode() {
        return bicycleCode;
    }

    public void setBicycleCode(String bicycleCode) {
        this.bicycleCode = bicycleCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
