/*
 * Holds a location snapshot read from JSON: the car, its current location and position string, the
 * next and destination station names with their arrival time strings, and a finished flag. Values
 * are exposed only through getters. Gson maps loc to cur_loc and curPos to cur_pos.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RealLocBean implements Serializable {
    private CarBean car;
    @SerializedName(value = "cur_loc")
    private LocationBean loc;
    @SerializedName(value = "cur_pos")
    private String curPos;
    @SerializedName(value = "dest_station_arrive_time")
    private String destStationArriveTime;
    @SerializedName(value = "dest_station_name")
    private String destStationName;
    /**
     * A plain int with no annotation, so it reads 0 when absent.
     */
    private int finished;
    @SerializedName(value = "next_station_arrive_time")
    private String nextStationArriveTime;
    @SerializedName(value = "next_station_name")
    private String nextStationName;

    public CarBean getCar() {
        return car;
    }

    public LocationBean getLoc() {
        return loc;
    }

    public String getCurPos() {
        return curPos;
    }

    public String getDestStationArriveTime() {
        return destStationArriveTime;
    }

    public String getDestStationName() {
        return destStationName;
    }

    public int getFinished() {
        return finished;
    }

    public String getNextStationArriveTime() {
        return nextStationArriveTime;
    }

    public String getNextStationName() {
        return nextStationName;
    }
}
