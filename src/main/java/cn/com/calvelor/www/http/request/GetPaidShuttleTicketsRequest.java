/*
 * Carries one contract id under the key contract_id; the constructor is the only place it is
 * assigned.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetPaidShuttleTicketsRequest implements ApiRequest {
    @SerializedName(value = "contract_id")
    private String contractId;


    public GetPaidShuttleTicketsRequest(String contractId) {
        this.contractId=contractId;

    }
}
