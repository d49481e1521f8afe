/*
 * Holds the details of one line read from JSON by Gson: its id, code, name, duty type, stop names,
 * price data, seat choice, status flags, and the schedule and frequency lists. Most members are
 * plain getters and setters. getLineCode and getLineName turn null into an empty string, and
 * getCursorId turns null into 0. getConcessionalRatePrice chooses between the discount price and
 * the normal price. The boxed monthlySupport, isDiscount and discountPrice stay null when their
 * keys are absent, so their getters can return null.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 线路详情
 */
public class LineBean implements Serializable {

    @SerializedName(value = "duty_type")
    private String dutyType;
    /**
     * Null when the line_schedules key is absent. The getter returns the list as stored, so
     * callers check it before iterating.
     */
    @SerializedName(value = "line_schedules")
    private List<ScheduleBean> lineScheduleBeanList;
    /**
     * Each LineFrequencyBean in this list carries the stations, date, hour and minute of one
     * frequency entry.
     */
    @SerializedName(value = "line_frequency")
    private List<LineFrequencyBean> lineFrequencyBeanList;
    /**
     * Boxed Integer: getCursorId returns 0 when the key was missing, like the int fields.
     */
    @SerializedName(value = "cursor_id")
    private Integer cursorId;


    @SerializedName(value = "reserve_start_time")
    private String reserveStartTime;
    private int status;
    @SerializedName(value = "price")
    private double price;
    @SerializedName(value = "monthly_support")
    private Integer monthlySupport;
    /**
     * 是否有折扣价
     */
    @SerializedName(value = "is_discount")
    private Integer isDiscount;
    /**
     * 按折扣价
     */
    @SerializedName(value = "discount_price")
    private Float discountPrice;

    /**
     * Plain ints such as canChooseSeat, status and fastBuySupport read as 0 when their key is
     * absent.
     */
    @SerializedName(value = "can_choose_seat")
    private int canChooseSeat;
    @SerializedName(value = "seat_url")
    private String seatUrl;

    @SerializedName(value = "line_code")
    private String lineCode;

    @SerializedName(value = "line_name")
    private String lineName;

    @SerializedName(value = "line_id")
    private String lineId;

    //快速购票
    @SerializedName(value = "fast_buy_support")
    private int fastBuySupport;

    @SerializedName(value = "all_station_can_depart")
    private int allStationCanDepart;

    @SerializedName(value = "dept_name")
    private String deptName;

    @SerializedName(value = "dest_name")
    private String destName;

    @SerializedName(value = "price_desc")
    private String priceDesc;

    public void setAllStationCanDepart(int allStationCanDepart) {
        this.allStationCanDepart = allStationCanDepart;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    /**
     * Returns an empty string rather than null when line_code was absent or was set to null.
     */
    public String getLineCode() {
        return lineCode == null ? "" : lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public int getCursorId() {
        return cursorId == null ? 0 : cursorId;
    }

    /**
     * Overloaded with setCursorId(Integer) below. An int argument picks this overload and is
     * boxed, and only the Integer overload can store null.
     */
    public void setCursorId(int cursorId) {
        this.cursorId = cursorId;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Takes a float that is widened on assignment to the double field. getPrice returns that
     * double.
     */
    public void setPrice(float price) {
        this.price = price;
    }


    public Integer getMonthlySupport() {
        return monthlySupport;
    }

    public Integer getIsDiscount() {
        return isDiscount;
    }

    public Float getDiscountPrice() {
        return discountPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCanChooseSeat() {
        return canChooseSeat;
    }

    public void setCanChooseSeat(int canChooseSeat) {
        this.canChooseSeat = canChooseSeat;
    }

    public String getSeatUrl() {
        return seatUrl;
    }

    public void setSeatUrl(String seatUrl) {
        this.seatUrl = seatUrl;
    }

    public String getReserveStartTime() {
        return reserveStartTime;
    }

    public void setReserveStartTime(String reserveStartTime) {
        this.reserveStartTime = reserveStartTime;
    }

    public List<ScheduleBean> getLineScheduleBeanList() {
        return lineScheduleBeanList;
    }

    public void setLineScheduleBeanList(List<ScheduleBean> lineScheduleBeanList) {
        this.lineScheduleBeanList = lineScheduleBeanList;
    }

    /**
     * Applies the same null-to-empty rule as getLineCode.
     */
    public String getLineName() {
        return lineName == null ? "" : lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getDutyType() {
        return dutyType;
    }

    public void setDutyType(String dutyType) {
        this.dutyType = dutyType;
    }

    public List<LineFrequencyBean> getLineFrequencyBeanList() {
        return lineFrequencyBeanList;
    }

    public void setLineFrequencyBeanList(List<LineFrequencyBean> lineFrequencyBeanList) {
        this.lineFrequencyBeanList = lineFrequencyBeanList;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public void setCursorId(Integer cursorId) {
        this.cursorId = cursorId;
    }

    public void setMonthlySupport(Integer monthlySupport) {
        this.monthlySupport = monthlySupport;
    }

    public void setIsDiscount(Integer isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setDiscountPrice(Float discountPrice) {
        this.discountPrice = discountPrice;
    }

    /**
     * Returns discountPrice when isDiscount is exactly 1, and price otherwise. For example,
     * isDiscount 1, discountPrice 8.5 and price 10 give 8.5, while isDiscount 0 or absent gives
     * 10. The null test comes first so that an absent is_discount is never unboxed.
     */
    public double getConcessionalRatePrice() {
        if (isDiscount != null && isDiscount == 1) {
            return discountPrice;
        }

        return price;
    }

    public int getFastBuySupport() {
        return fastBuySupport;
    }

    public int getAllStationCanDepart() {
        return allStationCanDepart;
    }
}
