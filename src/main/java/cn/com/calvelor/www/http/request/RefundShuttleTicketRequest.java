/*
 * Wraps one contract id string as a request body, which Gson writes under the key contract_id.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class RefundShuttleTicketRequest implements ApiRequest {

    @SerializedName("contract_id")
    private String contractId;

    public RefundShuttleTicketRequest(String contractId) {
        this.contractId = contractId;
    }

}
