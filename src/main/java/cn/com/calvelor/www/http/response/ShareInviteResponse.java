/*
 * Share-invite response holding an HTML string and a nested ShareInfo parsed from share_info.
 * ShareInfo carries a general link, title and description, plus separate WeChat title, description
 * and image values.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

public class ShareInviteResponse extends DataResponse {
    /**
     * Has no annotation, so it maps from the JSON key html.
     */
    private String html;
    @SerializedName(value = "share_info")
    private ShareInfo mShareInfo;

    public String getHtml() {
        return html;
    }

    public ShareInfo getShareInfo() {
        return mShareInfo;
    }

    /**
     * A non-static inner class. Its first three fields map by their own names; the WeChat fields
     * map from wechat_-prefixed keys.
     */
    public class ShareInfo {
        private String link;
        private String title;
        private String description;
        @SerializedName(value = "wechat_title")
        private String wechatTitle;
        @SerializedName(value = "wechat_desc")
        private String wechatDesc;
        @SerializedName(value = "wechat_img")
        private String wechatImg;

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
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
}
