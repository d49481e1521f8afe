/*
 * Two int status codes, state and verify_status, read from JSON with plain getters and setters.
 * Their values are not interpreted here, and absent keys leave 0.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

public class BicycleVerify {
    private int state;
    @SerializedName(value = "verify_status")
    private int verifyStatus;

    public int getState() {
        return state;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
