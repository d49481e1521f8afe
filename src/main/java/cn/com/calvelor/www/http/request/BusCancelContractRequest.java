/*
 * Names one contract id, sent under contract_id; the value = form of @SerializedName means the
 * same as the plain form.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class BusCancelContractRequest implements ApiRequest {

    @SerializedName(value = "contract_id")
    private String contractId;

    public BusCancelContractRequest(String contractId) {
        this.contractId = contractId;
    }
}
