/*
 * A mutable user record: each field has a setter, so callers can update the profile in place.
 * gender stays 0 when the JSON omits it, because 0 is the int default.
 */
package cn.com.calvelor.www.data.model;

import java.io.Serializable;

/**
 * The signed-in user. gender: 1 male, 2 female (0 when not set).
 */
public class UserBean implements Serializable {
    /**
     * String fields stay null when the JSON leaves them out, so check them before use.
     */
    private String uid;
    private String name;
    private String avatar;
    private int gender;
    private String mobile;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
