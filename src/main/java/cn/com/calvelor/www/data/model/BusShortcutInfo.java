/*
 * Extends DataResponse with a read-only summary that Gson fills: a can-create flag as int, the
 * current time as long, the cash account, coupons and a contract wrapper. The bus contract sits
 * one level deeper, under bus_contract inside contract. Callers therefore reach it with
 * getContract().getBusContract() and must check each step for null.
 */
package cn.com.calvelor.www.data.model;

import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

public class BusShortcutInfo extends DataResponse {
    @SerializedName(value = "can_create_contract")
    private int canCreateContract;
    @SerializedName(value = "current_time")
    private long currentTime;
    private Contract contract;
    @SerializedName(value = "cash_account")
    private CashCountBean cashCount;
    private CouponsBean coupons;

    public int getCanCreateContract() {
        return canCreateContract;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public Contract getContract() {
        return contract;
    }

    public CashCountBean getCashCount() {
        return cashCount;
    }

    public CouponsBean getCoupons() {
        return coupons;
    }

    /**
     * Non-static inner class whose only job is to unwrap the bus_contract key.
     */
    public class Contract {
        @SerializedName(value = "bus_contract")
        private BusContractBean busContract;

        public BusContractBean getBusContract() {
            return busContract;
        }
    }
}
