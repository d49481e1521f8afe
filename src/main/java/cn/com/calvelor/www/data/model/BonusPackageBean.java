package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bonus package to share on WeChat: the page link and the title, text and image of the share.
 */
public class BonusPackageBean implements Serializable {
    private String link;
    @SerializedName(value = "wechat_title")
    private String wechatTitle;
    @SerializedName(value = "wechat_desc")
    private String wechatDesc;
    @SerializedName(value = "wechat_img")
    private String wechatImg;

    public String getLink() {
        return link;
    }

    public String getWechatTitle() {
        return wechatTitle;
    }

    public String getWechatDesc() {
        return wechatDesc;
    }

    public String getWechatImg() {
        return wechatImg;
    }
}
