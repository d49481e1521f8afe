package cn.com.calvelor.www.ui.event;

import cn.com.calvelor.www.data.model.Ticket;

import java.util.List;

/**
 * Posted when a ticket list came from the server, before local check states are merged in.
 */
public class TicketListLoadedEvent {

    private List<Ticket> tickets;

    public TicketListLoadedEvent(List<Ticket> tickets) {
        this.tickets = tickets;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }
}
