package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The BLE lock of a bicycle: id is the lock's MAC address, password the current one and
 * new_password the one the unlock sets.
 */
public class LockInfoBean implements Serializable {
    private String id;
    private String password;
    @SerializedName(value = "new_password")
    private String newPassword;

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
