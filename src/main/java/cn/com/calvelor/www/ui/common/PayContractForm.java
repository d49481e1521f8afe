package cn.com.calvelor.www.ui.common;

/**
 * The values of one pay_contract request, which RetrofitHelper.payContract(PayContractForm) reads
 * in this order into PayContractRequest(type, contract_id, use_coupon, coupon_id, use_balance,
 * use_3rd_trade, trade_channel, buy_count, item_id). The getter names do not say which request
 * field each fills, so each getter notes it; the types follow the request's fields.
 */
public class PayContractForm {

    private int contractId;
    private String payChannel;
    private int couponId;
    private String totalPrice;
    private int couponPrice;
    private int balancePrice;
    private int bonusPrice;
    private int payPrice;
    private String extraInfo;

    public PayContractForm(int contractId, String payChannel, int couponId, String totalPrice, int couponPrice,
                           int balancePrice, int bonusPrice, int payPrice, String extraInfo) {
        this.contractId = contractId;
        this.payChannel = payChannel;
        this.couponId = couponId;
        this.totalPrice = totalPrice;
        this.couponPrice = couponPrice;
        this.balancePrice = balancePrice;
        this.bonusPrice = bonusPrice;
        this.payPrice = payPrice;
        this.extraInfo = extraInfo;
    }

    /**
     * Sent as "type".
     */
    public int getContractId() {
        return contractId;
    }

    /**
     * Sent as "contract_id".
     */
    public String getPayChannel() {
        return payChannel;
    }

    /**
     * Sent as "use_coupon".
     */
    public int getCouponId() {
        return couponId;
    }

    /**
     * Sent as "coupon_id".
     */
    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Sent as "use_balance".
     */
    public int getCouponPrice() {
        return couponPrice;
    }

    /**
     * Sent as "use_3rd_trade".
     */
    public int getBalancePrice() {
        return balancePrice;
    }

    /**
     * Sent as "trade_channel".
     */
    public int getBonusPrice() {
        return bonusPrice;
    }

    /**
     * Sent as "buy_count".
     */
    public int getPayPrice() {
        return payPrice;
    }

    /**
     * Sent as "item_id".
     */
    public String getExtraInfo() {
        return extraInfo;
    }
}
