/*
 * Wraps the ShuttleTicket list found under "shuttle_tickets". It uses the same element type as
 * GetPaidShuttleTicketResponse but reads from a different key.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description: 查询班车票据响应结果
 */

public class GetShuttleTicketsResponse extends DataResponse {

    @SerializedName("shuttle_tickets")
    private List<ShuttleTicket> shuttleTickets;

    public List<ShuttleTicket> getShuttleTickets() {
        return shuttleTickets;
    }

}
