package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The real-time position of one shuttle bus (an item of bus_reals); the tab reads the station it
 * heads for.
 */
public class ShuttleRealTimePositionBean implements Serializable {

    @SerializedName(value = "next_station")
    private String nextStation;

    public String getNextStation() {
        return nextStation;
    }
}
