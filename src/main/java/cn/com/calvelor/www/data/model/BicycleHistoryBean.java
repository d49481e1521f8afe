/*
 * Read-only record of one bicycle trip in a history list, filled by Gson from snake_case keys.
 * There are no setters, so values come only from deserialization.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

public class BicycleHistoryBean {
    @SerializedName(value = "cursor_id")
    private long cursorId;
    @SerializedName(value = "bicycle_id")
    private String bicycleId;
    private long timestamp;
    private long duration;
    /**
     * price is kept as the raw JSON string and is not parsed into a number.
     */
    private String price;
    @SerializedName(value = "item_id")
    private String itemId;
    public long getCursorId() {
        return cursorId;
    }
    public String getBicycleId() {
        return bicycleId;
    }
    public long getTimestamp() {
        return timestamp;
    }
    public long getDuration() {
        return duration;
    }
    public String getPrice() {
        return price;
    }
    public String getItemId() {
        return itemId;
    }
}
