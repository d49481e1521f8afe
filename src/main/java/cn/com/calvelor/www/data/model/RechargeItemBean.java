/*
 * Describes one recharge option read from JSON: an id, a face value, a grants amount and a price,
 * all exposed only through getters.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

public class RechargeItemBean {


    private String id;
    @SerializedName(value = "face_value")
    private float faceValue;
    private float grants;
    private float price;

    public String getId() {
        return id;
    }

    public float getFaceValue() {
        return faceValue;
    }

    public float getGrants() {
        return grants;
    }

    public float getPrice() {
        return price;
    }
}
