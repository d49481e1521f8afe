package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One notification. timestamp is in seconds. icon_type: 1 success, 2 warning, 3 and 4 notice,
 * anything else activity.
 */
public class NotificationBean implements Serializable {
    private long id;
    private String content;
    private long timestamp;
    @SerializedName(value = "icon_type")
    private int iconType;
    @SerializedName(value = "extra_info")
    private ExtraInfo extraInfo;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getIconType() {
        return iconType;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    /**
     * The in-app link opened when the notification is tapped.
     */
    public class ExtraInfo implements Serializable {
        @SerializedName(value = "act_url")
        private String actUrl;

        public String getActUrl() {
            return actUrl;
        }
    }
}
