/*
 * Merges one payment-info reply that serves two kinds of ticket. The bus-side fields (contract,
 * max ticket price) and the shuttle-side fields (contract id, price, business hours, max
 * purchasable count, line code) share one JSON shape with the cash account, coupons, coupon flag
 * and timestamp. Two converters project it onto the types used elsewhere: getBusContractResponse
 * builds a ContractResponse, and getShuttleContract builds a ShuttlePaymentContractBean. Each call
 * builds a new object.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.BusContractBean;
import cn.com.calvelor.www.data.model.CashCountBean;
import cn.com.calvelor.www.data.model.CouponsBean;
import cn.com.calvelor.www.data.model.ShuttlePaymentContractBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

public class GetPayInfoResponse extends DataResponse {

    @SerializedName("contract_id")
    private String contractId;          // 合同ID
    @SerializedName("can_choose_coupons")
    private int canChooseCoupons;       // 优惠券的标识符
    @SerializedName("cash_account")
    private CashCountBean cashCount;    // 现金账户
    private CouponsBean coupons;        // 优惠券
    private long timestamp;             // 时间戳
    @SerializedName("max_ticket_price")
    private float maxTicketPrice;       // 最大购票价格
    private BusContractBean contract;   // 客车
    private float price;                // 班车
    @SerializedName("business_hour")
    private String businessHour;        // 营业时间
    @SerializedName("max_can_buy")
    private int maxCanBuy;              // 最大可购票数
    @SerializedName("line_code")
    private String lineCode;
    /**
     * The type field has a getter, but neither converter below copies it.
     */
    private int type;

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getMaxTicketPrice() {
        return maxTicketPrice;
    }

    public String getLineCode() {
        return lineCode;
    }

    public String getBusinessHour() {
        return businessHour;
    }

    public int getCanChooseCoupons() {
        return canChooseCoupons;
    }

    public int getMaxCanBuy() {
        return maxCanBuy;
    }

    public float getPrice() {
        return price;
    }

    public String getContractId() {
        return contractId;
    }

    public BusContractBean getContract() {
        return contract;
    }

    public CashCountBean getCashCount() {
        return cashCount;
    }

    public CouponsBean getCoupons() {
        return coupons;
    }

    /**
     * Copies six fields into a new ContractResponse: the coupon flag, cash account, contract,
     * coupons, max ticket price and timestamp. canCreateContract is never set and stays 0, and the
     * shuttle fields are left out. The beans are handed over by reference, so both objects share
     * them.
     */
    public ContractResponse getBusContractResponse() {
        ContractResponse contractResponse = new ContractResponse();
        contractResponse.setCanChooseCoupons(canChooseCoupons);
        contractResponse.setCashCountBean(cashCount);
        contractResponse.setContract(contract);
        contractResponse.setCouponsBean(coupons);
        contractResponse.setMaxTicketPrice(maxTicketPrice);
        contractResponse.setTimestamp(timestamp);
        return contractResponse;
    }

    /**
     * Copies nine fields into a new ShuttlePaymentContractBean: timestamp, coupon flag, cash
     * account, contract id, coupons, max purchasable count, price, line code and business hours.
     * The bus-side contract and maxTicketPrice are not carried over.
     */
    public ShuttlePaymentContractBean getShuttleContract() {
        ShuttlePaymentContractBean shuttlePaymentContractBean = new ShuttlePaymentContractBean();
        shuttlePaymentContractBean.setTimestamp(timestamp);
        shuttlePaymentContractBean.setCanChooseCoupons(canChooseCoupons);
        shuttlePaymentContractBean.setCashCountBean(cashCount);
        shuttlePaymentContractBean.setContractId(contractId);
        shuttlePaymentContractBean.setCoupons(coupons);
        shuttlePaymentContractBean.setMaxCanBuy(maxCanBuy);
        shuttlePaymentContractBean.setPrice(price);
        shuttlePaymentContractBean.setLineCode(lineCode);
        shuttlePaymentContractBean.setBusinessHour(businessHour);
        return shuttlePaymentContractBean;
    }
}
