/*
 * Holds the order-creation reply: the created BusContractBean, the cash account, the selected
 * coupons, the coupon and create flags, the highest ticket price and a timestamp. Besides Gson,
 * GetPayInfoResponse.getBusContractResponse fills an instance through the setters, and every field
 * here has one.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.BusContractBean;
import cn.com.calvelor.www.data.model.CashCountBean;
import cn.com.calvelor.www.data.model.CouponsBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 创建订单的数据返回
 */

public class ContractResponse extends DataResponse {

    // 创建订单 , 订单数据
    private BusContractBean contract;
    // 创建订单，最大的可购票的票价
    @SerializedName("max_ticket_price")
    private float maxTicketPrice;
    // 现金账户的数据
    @SerializedName("cash_account")
    private CashCountBean cashCountBean;
    // 是否使用优惠券
    @SerializedName("can_choose_coupons")
    private int canChooseCoupons;
    // 选中的优惠券的数据
    @SerializedName("coupons")
    private CouponsBean couponsBean;
    /**
     * Bound by field name to "timestamp" as a long; GetPayInfoResponse copies its own timestamp
     * into this field.
     */
    private long timestamp;

    // 是否能够创建订单
    @SerializedName("can_create_contract")
    private int canCreateContract;

    public BusContractBean getContract() {
        return contract;
    }

    public void setContract(BusContractBean contract) {
        this.contract = contract;
    }

    public float getMaxTicketPrice() {
        return maxTicketPrice;
    }

    public void setMaxTicketPrice(float maxTicketPrice) {
        this.maxTicketPrice = maxTicketPrice;
    }

    /**
     * Returns the object read from "cash_account". A ContractResponse built by GetPayInfoResponse
     * shares that same CashCountBean instance.
     */
    public CashCountBean getCashCountBean() {
        return cashCountBean;
    }

    public void setCashCountBean(CashCountBean cashCountBean) {
        this.cashCountBean = cashCountBean;
    }

    public int getCanChooseCoupons() {
        return canChooseCoupons;
    }

    public void setCanChooseCoupons(int canChooseCoupons) {
        this.canChooseCoupons = canChooseCoupons;
    }

    public CouponsBean getCouponsBean() {
        return couponsBean;
    }

    public void setCouponsBean(CouponsBean couponsBean) {
        this.couponsBean = couponsBean;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCanCreateContract() {
        return canCreateContract;
    }

    /**
     * getBusContractResponse never calls this setter, so a ContractResponse built that way reports
     * canCreateContract as 0.
     */
    public void setCanCreateContract(int canCreateContract) {
        this.canCreateContract = canCreateContract;
    }

}
