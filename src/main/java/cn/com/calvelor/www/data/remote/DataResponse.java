/*
 * Serializable response body holding a message, an extra info object and a Heart block of integer
 * counters. Gson fills the fields by name, and @SerializedName maps any JSON key that differs from
 * the field name.
 */
package cn.com.calvelor.www.data.remote;

import cn.com.calvelor.www.data.model.ExtraDataInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataResponse implements Serializable {

    private String responseMsg;
    /**
     * heart and extra have no setters, so they stay null unless deserialization fills them, and
     * callers should check before reading them.
     */
    private Heart heart;

    public ExtraDataInfo getExtra() {
        return extra;
    }

    private ExtraDataInfo extra;

    public Heart getHeart() {
        return heart;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }


    /**
     * Heart is an inner class without setters, so its counters hold whatever the response
     * supplied, or zero when a key is missing.
     */
    public class Heart implements Serializable {
        private int notification;
        /**
         * Maps the JSON key refresh_profile onto this camelCase field, while the other counters
         * rely on their names matching exactly.
         */
        @SerializedName("refresh_profile")
        private int refreshProfile;
        private int coupon;
        private int verify;
        private int bicycle;
        private int version;

        public int getNotification() {
            return notification;
        }

        public int getRefreshProfile() {
            return refreshProfile;
        }

        public int getCoupon() {
            return coupon;
        }

        public int getVerify() {
            return verify;
        }

        public int getBicycle() {
            return bicycle;
        }

        public int getVersion() {
            return version;
        }

    }

}
