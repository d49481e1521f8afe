/*
 * Holds every value of a contract payment request. There are no setters, so all nine fields come
 * from the constructor, and Gson writes each under its snake_case key.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class PayContractRequest implements ApiRequest {

    @SerializedName("type")
    private int type;

    @SerializedName("contract_id")
    private String contractId;

    @SerializedName("use_coupon")
    private int useCoupon;

    @SerializedName("coupon_id")
    private String couponId;

    @SerializedName("use_balance")
    private int useBalance;

    /**
     * A Java name cannot start with a digit, so the key use_3rd_trade is mapped onto the field
     * use3rdTrade.
     */
    @SerializedName("use_3rd_trade")
    private int use3rdTrade;

    @SerializedName("trade_channel")
    private int tradeChannel;

    @SerializedName("buy_count")
    private int buyCount;

    @SerializedName("item_id")
    private String itemId;

    /**
     * Takes all nine values by position. Six of them are ints, so swapping two int arguments still
     * compiles, and callers must follow the parameter order exactly.
     */
    public PayContractRequest(int type, String contractId, int useCoupon, String couponId, int useBalance, int use3rdTrade, int tradeChannel, int buyCount, String itemId) {
        this.type = type;
        this.contractId = contractId;
        this.useCoupon = useCoupon;
        this.couponId = couponId;
        this.useBalance = useBalance;
        this.use3rdTrade = use3rdTrade;
        this.tradeChannel = tradeChannel;
        this.buyCount = buyCount;
        this.itemId = itemId;
    }
}
