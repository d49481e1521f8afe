/*
 * Read-only record of a share bonus as delivered in JSON: an id, a title, creation and expiry
 * times and a cursor id. Every field is exposed only through a getter, so Gson is the only writer.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

public class ShareBonusBean {

    @SerializedName(value = "expired_at")
    private long expiredAt;
    private String id;
    @SerializedName(value = "cursor_id")
    private long cursorId;
    @SerializedName(value = "created_at")
    private long createAt;
    private String title;

    public String getId() {
        return id;
    }

    public long getCreateAt() {
        return createAt;
    }

    public long getExpiredAt() {
        return expiredAt;
    }

    public String getTitle() {
        return title;
    }

    public long getCursorId() {
        return cursorId;
    }
}
