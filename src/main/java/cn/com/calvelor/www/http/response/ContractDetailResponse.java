/*
 * Maps the full detail of one order: line code and name, departure, destination and label names,
 * seat, plate, amount and real payment, status, trade type, a nested CommnetBean and several time
 * values. The class has getters only and no setters, so its values come from deserialization.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.CommnetBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 获取订单详情返回结果
 */

public class ContractDetailResponse extends DataResponse {

    private String id;
    private int type;
    @SerializedName("line_code")
    private String lineCode;
    @SerializedName("line_name")
    private String lineName;
    @SerializedName("departure_name")
    private String departureName;
    @SerializedName("destination_name")
    private String destinationName;
    @SerializedName("label_name")
    private String labelName;
    /**
     * The three time values arrive in different shapes: date as an int, dept_date and dept_time as
     * strings, and dept_at as a long.
     */
    private int date;
    @SerializedName("dept_date")
    private String deptDate;
    @SerializedName("dept_time")
    private String deptTime;
    private String seat;
    /**
     * The amount is read as a float and realPay as a double. A float such as 0.1f widens to
     * 0.10000000149011612, so the two need rounding before they are compared.
     */
    private float amount;
    private CommnetBean comment;
    private int status;
    @SerializedName("trade_type")
    private String tradeType;
    @SerializedName("dept_at")
    private long deptAt;
    /**
     * Read from "refund_ahead_in_seconds" as an int; it stays 0 when the key is missing.
     */
    @SerializedName("refund_ahead_in_seconds")
    private int refundAheadInSeconds;
    private String plate;
    @SerializedName("real_pay")
    private double realPay;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getLineCode() {
        return lineCode;
    }

    public String getLineName() {
        return lineName;
    }

    public String getDepartureName() {
        return departureName;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getStatus() {
        return status;
    }

    public int getDate() {
        return date;
    }

    public String getDeptDate() {
        return deptDate;
    }

    public String getDeptTime() {
        return deptTime;
    }

    public String getSeat() {
        return seat;
    }

    public float getAmount() {
        return amount;
    }

    public String getPlate() {
        return plate;
    }

    public String getTradeType() {
        return tradeType;
    }

    public double getRealPay() {
        return realPay;
    }

    public int getRefundAheadInSeconds() {
        return refundAheadInSeconds;
    }

    public CommnetBean getComment() {
        return comment;
    }

    public long getDeptAt() {
        return deptAt;
    }
}
