/*
 * Wraps one ticket id string as a request body, which Gson writes under the key ticket_id, not the
 * Java field name.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetTicketDetailRequest implements ApiRequest {

    @SerializedName("ticket_id")
    private String ticketId;

    public GetTicketDetailRequest(String ticketId) {
        super();
        this.ticketId = ticketId;
    }
}
