package cn.com.calvelor.www.ui.common.badge;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * The badge counts of one heartbeat. It is kept in the preferences as JSON, so the last counts
 * are shown again before the next heartbeat arrives.
 */
public class BadgeEntity {

    private int version;
    private int coupon;
    private int bicycle;
    private int notification;
    private int refreshProfile;
    private int verify;

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public int getBicycle() {
        return bicycle;
    }

    public void setBicycle(int bicycle) {
        this.bicycle = bicycle;
    }

    public int getNotification() {
        return notification;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public int getRefreshProfile() {
        return refreshProfile;
    }

    public void setRefreshProfile(int refreshProfile) {
        this.refreshProfile = refreshProfile;
    }

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    public String getJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * Copies the counts from a string made by getJsonString. An empty string, as read before the
     * first heartbeat was saved, leaves every count at 0.
     */
    public void setJsonString(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        BadgeEntity saved = new Gson().fromJson(json, BadgeEntity.class);
        if (saved == null) {
            return;
        }
        version = saved.version;
        coupon = saved.coupon;
        bicycle = saved.bicycle;
        notification = saved.notification;
        refreshProfile = saved.refreshProfile;
        verify = saved.verify;
    }
}
