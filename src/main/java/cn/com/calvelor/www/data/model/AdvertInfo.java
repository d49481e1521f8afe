package cn.com.calvelor.www.data.model;

import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The adverts shown over the ride tabs, one per tab title. Stored locally as JSON, so the
 * displayed flag set on the device survives restarts.
 */
public class AdvertInfo extends DataResponse {
    private List<Advert> adverts;

    public List<Advert> getAdverts() {
        return adverts;
    }

    public class Advert implements Serializable {
        @SerializedName(value = "tab_title")
        private String tabTitle;
        @SerializedName(value = "img_url")
        private String imgUrl;
        @SerializedName(value = "link_url")
        private String linkUrl;
        /**
         * Set on the device once the advert has been shown.
         */
        private boolean displayed;

        public String getTabTitle() {
            return tabTitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public boolean isDisplayed() {
            return displayed;
        }

        public void setDisplayed(boolean displayed) {
            this.displayed = displayed;
        }
    }
}
