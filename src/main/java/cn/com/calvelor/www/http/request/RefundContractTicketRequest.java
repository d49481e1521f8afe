/*
 * Wraps one ticket id string as a request body, which Gson writes under the key ticket_id.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class RefundContractTicketRequest implements ApiRequest {

    @SerializedName("ticket_id")
    private String ticketId;

    public RefundContractTicketRequest(String ticketId) {
        this.ticketId = ticketId;
    }

}
