/*
 * Carries the contract id from "contract_id" and a long pick-up time from "pick_up_at". When their
 * keys are missing, contractId is null and pickUpAt is 0.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

public class BicycleUnlockResultResponse extends DataResponse {
    @SerializedName("contract_id")
    private String contractId;
    @SerializedName("pick_up_at")
    private long pickUpAt;

    public long getPickUpAt() {
        return pickUpAt;
    }

    public void setPickUpAt(long pickUpAt) {
        this.pickUpAt = pickUpAt;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
}
