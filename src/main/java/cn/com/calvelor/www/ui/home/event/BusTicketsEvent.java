package cn.com.calvelor.www.ui.home.event;

import cn.com.calvelor.www.data.model.BusTicket;

import java.util.List;

/**
 * Posted with the current usable bus tickets whenever the ticket service refreshes them.
 */
public class BusTicketsEvent {

    private List<BusTicket> tickets;

    public BusTicketsEvent(List<BusTicket> tickets) {
        this.tickets = tickets;
    }

    public List<BusTicket> getTickets() {
        return tickets;
    }
}
