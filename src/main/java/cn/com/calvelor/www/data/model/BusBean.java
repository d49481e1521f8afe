/*
 * Describes one bus: its schedule id, seat count, name, plate, photo and driver id. Gson reads
 * these from snake_case keys, and each field has a getter and setter. It implements Serializable,
 * which lets the Serializable BusContractBean and BusTicket hold it as a field.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusBean implements Serializable {
    @SerializedName(value = "bus_id")
    private String busId;
    /**
     * bus_schedule_id also appears on the seat entries of BusContractBean and BusContractSeatBean,
     * and BusSchedulesMap pairs it with a line schedule id.
     */
    @SerializedName(value = "bus_schedule_id")
    private String busScheduleId;
    /**
     * totalSeat is an int, so a missing key gives 0, and zero seats cannot be told apart from an
     * absent value.
     */
    @SerializedName(value = "total_seat")
    private int totalSeat;
    private String name;
    private String plate;
    @SerializedName(value = "bus_photo")
    private String busPhoto;
    @SerializedName(value = "driver_id")
    private String driverId;

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getBusScheduleId() {
        return busScheduleId;
    }

    public void setBusScheduleId(String busScheduleId) {
        this.busScheduleId = busScheduleId;
    }

    public int getTotalSeat() {
        return totalSeat;
    }

    public void setTotalSeat(int totalSeat) {
        this.totalSeat = totalSeat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getBusPhoto() {
        return busPhoto;
    }

    public void setBusPhoto(String busPhoto) {
        this.busPhoto = busPhoto;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
}
