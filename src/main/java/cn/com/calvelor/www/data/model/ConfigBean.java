/*
 * Holds configuration data read from JSON by Gson: a patch string, the complain and comment item
 * lists, a QR code string and a bicycle configuration object. Each field has a plain getter and
 * setter. Nothing is computed or checked, so any key absent from the JSON leaves its field null.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigBean {
    private String patch;
    @SerializedName(value = "complain_items")
    private List<ComplainItemBean> complainItems;
    @SerializedName(value = "qr_code")
    private String qrCode;
    @SerializedName(value = "comment_items")
    private List<CommentItem> commentItems;

    public String getPatch() {
        return patch;
    }

    public void setPatch(String patch) {
        this.patch = patch;
    }

    public List<ComplainItemBean> getComplainItems() {
        return complainItems;
    }

    public BicycleConfigBean getBicycleConfig() {
        return bicycleConfig;
    }

    /**
     * Declared after its getter, but field position does not matter here: Gson still fills it from
     * the bicycle_config key.
     */
    @SerializedName(value = "bicycle_config")
    private BicycleConfigBean bicycleConfig;

    public void setBicycleConfig(BicycleConfigBean bicycleConfig) {
        this.bicycleConfig = bicycleConfig;
    }

    public void setComplainItems(List<ComplainItemBean> complainItems) {
        this.complainItems = complainItems;
    }


    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public List<CommentItem> getCommentItems() {
        return commentItems;
    }

    public void setCommentItems(List<CommentItem> commentItems) {
        this.commentItems = commentItems;
    }
}
