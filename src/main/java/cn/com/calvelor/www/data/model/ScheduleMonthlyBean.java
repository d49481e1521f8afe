/*
 * Holds one month of schedule data read from JSON through Gson, with snake_case keys mapped by
 * @SerializedName and the other keys matched by field name. It is Serializable so it can be passed
 * whole. The per-frequency entries are a nested Serializable type kept in a list that has a getter
 * but no setter, so only deserialization fills that list.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ScheduleMonthlyBean implements Serializable{

    private int year;
    private int month;
    @SerializedName(value = "month_discount_desc")
    private String monthDiscountDesc;
    private int days;
    private String desc;
    @SerializedName(value = "frequency_status")
    private List<FrequencyStatus> frequencyStatuses;
    private String deadline;
    @SerializedName(value = "origin_price")
    private float originPrice;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public float getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(float originPrice) {
        this.originPrice = originPrice;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getMonthDiscountDesc() {
        return monthDiscountDesc;
    }

    public void setMonthDiscountDesc(String monthDiscountDesc) {
        this.monthDiscountDesc = monthDiscountDesc;
    }

    /**
     * Returns originPrice, the same value as getOriginPrice, because the class has no separate
     * monthly price field.
     */
    public float getMonthlyPrice() {
        return originPrice;
    }

    public List<FrequencyStatus> getFrequencyStatuses() {
        return frequencyStatuses;
    }

    /**
     * One entry of the frequency_status array: a frequency label with its price and integer
     * status. It has no setters, so it is read-only once Gson fills it.
     */
    public class FrequencyStatus implements Serializable {
        private String frequency;
        private float price;
        private int status;

        public float getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public String getFrequency() {
            return frequency;
        }

    }
}
