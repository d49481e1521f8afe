/*
 * Ticket response carrying two separate lists, bus tickets from bus_tickets and shuttle tickets
 * from shuttle_tickets, each read through its own getter.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TicketResponse extends DataResponse {

    /**
     * Either list is null when its key is missing, independently of the other list.
     */
    @SerializedName(value = "bus_tickets")
    private List<BusTicket> busTickets;

    @SerializedName(value = "shuttle_tickets")
    private List<ShuttleTicket> shuttleTickets;

    public List<BusTicket> getBusTickets() {
        return busTickets;
    }

    public List<ShuttleTicket> getShuttleTickets() {
        return shuttleTickets;
    }
}
