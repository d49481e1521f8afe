package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One home banner: the image shown and the page opened on a tap.
 */
public class BannerBean implements Serializable {
    @SerializedName(value = "img_url")
    private String imgUrl;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
