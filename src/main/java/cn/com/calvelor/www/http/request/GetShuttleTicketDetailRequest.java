/*
 * Carries one ticket id under ticket_id, assigned once in the constructor.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetShuttleTicketDetailRequest implements ApiRequest {

    @SerializedName(value = "ticket_id")
    private String ticketId;

    public GetShuttleTicketDetailRequest(String ticketId) {
        this.ticketId = ticketId;
    }
}
