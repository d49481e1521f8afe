package cn.com.calvelor.www.ui.hollobus.event;

/**
 * Posted when the ticket type changes: 0 for day tickets, any other value for monthly tickets.
 */
public class TicketTypeEvent {

    private int type;

    public TicketTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
