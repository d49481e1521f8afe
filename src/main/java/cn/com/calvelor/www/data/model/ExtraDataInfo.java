/*
 * Models a nested JSON payload read by Gson. The top level has a show type and a jump URL. A
 * Content holds a tag and a Data record with title, description, link, id and WeChat share fields,
 * and a Display holds a list of Action buttons. Apart from Display.buttons, values are exposed
 * only through getters. The nested types are inner classes, so each instance belongs to an
 * enclosing ExtraDataInfo.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExtraDataInfo implements Serializable {
    @SerializedName(value = "show_type")
    private int showType;
    @SerializedName(value = "jump_url")
    private String jumpUrl;
    private Content content;
    private Display display;

    public int getShowType() {
        return showType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public Content getContent() {
        return content;
    }

    public Display getDisplay() {
        return display;
    }

    public class Data implements Serializable {
        @SerializedName(value = "wechat_desc")
        private String wechatDesc;
        @SerializedName(value = "wechat_img")
        private String wechatImg;
        @SerializedName(value = "wechat_title")
        private String wechatTitle;
        private String description;
        private String id;
        private String link;
        private String title;



        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getLink() {
            return link;
        }

        public String getWechatDesc() {
            return wechatDesc;
        }

        public String getWechatImg() {
            return wechatImg;
        }

        public String getWechatTitle() {
            return wechatTitle;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * One button: a title, an action string and its own jump URL, which is separate from the
     * top-level jumpUrl.
     */
    public class Action implements Serializable {
        private String title;
        private String action;
        @SerializedName(value = "jump_url")
        private String jumpUrl;

        public String getTitle() {
            return title;
        }

        public String getAction() {
            return action;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }

    public class Display implements Serializable {
        /**
         * A public field with no getter, so callers read buttons directly. It stays null when the
         * JSON has no buttons array.
         */
        public List<Action> buttons;
    }

    public class Content implements Serializable {
        private String tag;
        private Data data;

        public String getTag() {
            return tag;
        }

        public Data getData() {
            return data;
        }
    }
}
