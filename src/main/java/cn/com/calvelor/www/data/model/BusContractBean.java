/*
 * Models a bus contract read by Gson. It holds an id and int type, departure and destination
 * stations, the bus, per-date seat entries, the line id, two int times, an amount and a block of
 * display strings. DateSeats and DescInfoBean are non-static inner classes, so each instance is
 * tied to an enclosing contract. Java serialization of one of them also writes that outer
 * contract. BusShortcutInfo reaches this type through its nested Contract wrapper.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BusContractBean implements Serializable{
    @SerializedName(value = "contract_id")
    private String contractId;
    /**
     * type is an int code whose values are not interpreted in this class.
     */
    private int type;
    private StationBean departure;
    private StationBean destination;
    private BusBean bus;
    /**
     * Gson builds one DateSeats per element of the date_seats array, giving an empty list for an
     * empty array and null when the key is absent.
     */
    @SerializedName(value = "date_seats")
    private List<DateSeats> dateSeats;
    @SerializedName(value = "line_id")
    private String lineId;
    /**
     * reserve_end_time and create_time are ints, while DateSeats holds its times as longs. An int
     * holds at most 2147483647.
     */
    @SerializedName(value = "reserve_end_time")
    private int reserveEndTime;
    @SerializedName(value = "create_time")
    private int createTime;
    /**
     * amount is a float stored as read, with no currency or rounding applied here.
     */
    private float amount;
    @SerializedName(value = "desc_info")
    private DescInfoBean descInfo;

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BusBean getBus() {
        return bus;
    }

    public void setBus(BusBean bus) {
        this.bus = bus;
    }

    public StationBean getDeparture() {
        return departure;
    }

    public void setDeparture(StationBean departure) {
        this.departure = departure;
    }

    public StationBean getDestination() {
        return destination;
    }

    public void setDestination(StationBean destination) {
        this.destination = destination;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public int getReserveEndTime() {
        return reserveEndTime;
    }

    public void setReserveEndTime(int reserveEndTime) {
        this.reserveEndTime = reserveEndTime;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public DescInfoBean getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(DescInfoBean descInfo) {
        this.descInfo = descInfo;
    }

    public List<DateSeats> getDateSeats() {
        return dateSeats;
    }

    public void setDateSeats(List<DateSeats> dateSeats) {
        this.dateSeats = dateSeats;
    }

    /**
     * One dated seat of a contract: the bus schedule id, departure and arrival times, a ticket
     * color string and a seat label. Because it is a non-static inner class, code outside Gson
     * creates one through a contract instance, as in contract.new DateSeats().
     */
    public class DateSeats implements Serializable {
        @SerializedName(value = "bus_schedule_id")
        private String busScheduleId;
        /**
         * dept_at and dest_at are stored unconverted. By contrast, BusTicket.DateSeat.isToday
         * treats its dept_at as seconds and multiplies by 1000.
         */
        @SerializedName(value = "dept_at")
        private long deptAt;
        @SerializedName(value = "dest_at")
        private long destAt;
        @SerializedName(value = "ticket_color")
        private String ticketColor;
        private String seat;
        public String getBusScheduleId() {
            return busScheduleId;
        }
        public void setBusScheduleId(String busScheduleId) {
            this.busScheduleId = busScheduleId;
        }
        public long getDeptAt() {
            return deptAt;
        }
        public void setDeptAt(long deptAt) {
            this.deptAt = deptAt;
        }

        public long getDestAt() {
            return destAt;
        }

        public void setDestAt(long destAt) {
            this.destAt = destAt;
        }

        public String getTicketColor() {
            return ticketColor;
        }
        public void setTicketColor(String ticketColor) {
            this.ticketColor = ticketColor;
        }
        public String getSeat() {
            return seat;
        }
        public void setSeat(String seat) {
            this.seat = seat;
        }
    }

    /**
     * Display text for a contract, such as line name and code, order number, dates, departure
     * time, seat, plate, station names, departure date and weekday. All of it is kept as strings.
     * getSeat, getDeptStationName, getDestStationName, getDeptDate and getDeptWeek return an empty
     * string instead of null, while the other getters may return null.
     */
    public class DescInfoBean implements Serializable {
        @SerializedName(value = "line_name")
        private String lineName;
        @SerializedName(value = "line_code")
        private String lineCode;
        @SerializedName(value = "order_no")
        private String orderNo;
        /**
         * dates is one string, not a list, and it is stored exactly as received.
         */
        private String dates;
        @SerializedName(value = "dept_time")
        private String deptTime;
        private String seat;
        private String plate;
        @SerializedName(value = "dept_station_name")
        private String deptStationName;
        @SerializedName(value = "dest_station_name")
        private String destStationName;
        /**
         * deptDate and deptWeek have getters but no setters, so only deserialization fills them.
         */
        @SerializedName(value = "dept_date")
        private String deptDate;
        @SerializedName(value = "dept_week")
        private String deptWeek;


        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getLineCode() {
            return lineCode;
        }

        public void setLineCode(String lineCode) {
            this.lineCode = lineCode;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getDates() {
            return dates;
        }

        public void setDates(String dates) {
            this.dates = dates;
        }

        public String getDeptTime() {
            return deptTime;
        }
        public void setDeptTime(String deptTime) {
            this.deptTime = deptTime;
        }
        /**
         * A JSON object with no seat key makes this return an empty string, not null, so callers
         * can show it without a null check.
         */
        public String getSeat() {
            return seat == null ? "" : seat;
        }
        public void setSeat(String seat) {
            this.seat = seat;
        }
        /**
         * Unlike seat, plate is returned as stored and may be null.
         */
        public String getPlate() {
            return plate;
        }
        public void setPlate(String plate) {
            this.plate = plate;
        }
        public String getDeptStationName() {
            return deptStationName == null ? "" : deptStationName;
        }
        public void setDeptStationName(String deptStationName) {
            this.deptStationName = deptStationName;
        }

        public String getDestStationName() {
            return destStationName == null ? "" : destStationName;
        }
        public void setDestStationName(String destStationName) {
            this.destStationName = destStationName;
        }

        public String getDeptDate() {
            return deptDate == null ? "" : deptDate;
        }

        public String getDeptWeek() {
            return deptWeek == null ? "" : deptWeek;
        }
    }
}
