/*
 * Read-only bill history entry filled by Gson. It holds a float amount, a creation time and cursor
 * as longs, a text line, and an int type code whose meanings are not defined here.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

public class BillHistoryBean {
    @SerializedName(value = "cursor_id")
    private long cursorId;
    private float amount;
    @SerializedName(value = "created_at")
    private long createdAt;
    private String text;
    private int type;

    public float getAmount() {
        return amount;
    }
    public long getCreatedAt() {
        return createdAt;
    }
    public String getText() {
        return text;
    }
    public int getType() {
        return type;
    }
    public long getCursorId() {
        return cursorId;
    }
}
