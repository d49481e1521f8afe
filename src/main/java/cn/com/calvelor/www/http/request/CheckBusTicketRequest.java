/*
 * Builds a ticket-check body from bus tickets by copying each ticket's id and check time into
 * TicketCheckInfo entries. Those entries are kept in a field with no @SerializedName.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.TicketCheckInfo;
import cn.com.calvelor.www.http.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class CheckBusTicketRequest implements ApiRequest {

    private List<TicketCheckInfo> tickets;

    public List<TicketCheckInfo> getTickets() {
        return tickets;
    }

    public void setTickets(List<TicketCheckInfo> tickets) {
        this.tickets = tickets;
    }

    /**
     * Replaces any earlier list and reads only the first DateSeat of each ticket, so every ticket
     * needs at least one. For example, two tickets give two entries in the same order; a null
     * argument fails at the loop.
     */
    public void setBusTickets(List<BusTicket> busTickets) {
        this.tickets = new ArrayList<>();
        for (BusTicket ticket : busTickets) {
            BusTicket.DateSeat dateSeat = ticket.getDateSeat().get(0);
            TicketCheckInfo checkInfo = new TicketCheckInfo();
            checkInfo.setTicketId(dateSeat.getTicketId());
            checkInfo.setCheckTime(dateSeat.getCheckTime());
            tickets.add(checkInfo);
        }
    }
}
