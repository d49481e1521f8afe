package cn.com.calvelor.www.ui.home.event;

import cn.com.calvelor.www.data.model.ShuttleTicket;

import java.util.List;

/**
 * Posted with the current usable shuttle tickets whenever the ticket service refreshes them.
 */
public class ShuttleTicketsEvent {

    private List<ShuttleTicket> tickets;

    public ShuttleTicketsEvent(List<ShuttleTicket> tickets) {
        this.tickets = tickets;
    }

    public List<ShuttleTicket> getTickets() {
        return tickets;
    }
}
