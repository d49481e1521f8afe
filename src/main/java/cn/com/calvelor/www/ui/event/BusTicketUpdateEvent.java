package cn.com.calvelor.www.ui.event;

import cn.com.calvelor.www.data.model.BusTicket;

/**
 * Posted when a bus ticket changed and rows showing it should take the new copy.
 */
public class BusTicketUpdateEvent {

    private BusTicket busTicket;

    public BusTicketUpdateEvent(BusTicket busTicket) {
        this.busTicket = busTicket;
    }

    public BusTicket getBusTicket() {
        return busTicket;
    }
}
