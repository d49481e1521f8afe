package cn.com.calvelor.www.ui.event;

import cn.com.calvelor.www.data.model.Ticket;

import java.util.List;

/**
 * Posted with a loaded ticket list after the locally checked tickets were merged into it.
 */
public class TicketListEvent {

    private List<Ticket> tickets;

    public TicketListEvent(List<Ticket> tickets) {
        this.tickets = tickets;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }
}
