/*
 * Names one contract id, sent under contract_id and set only by the constructor.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetPaidBusTicketsRequest implements ApiRequest {

    @SerializedName(value = "contract_id")
    private String contractId;

    public GetPaidBusTicketsRequest(String contractId) {
        this.contractId = contractId;
    }
}
