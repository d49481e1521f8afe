/*
 * Holds the refunded bus ticket for EventBusUtil subscribers, such as onBusTicketDeleteEvent in
 * ShuttleTicketStatusListener.
 */
package cn.com.calvelor.www.ui.event;

import cn.com.calvelor.www.data.model.BusTicket;

/**
 * Posted after a bus ticket was refunded.
 */
public class BusTicketRefundEvent {

    private BusTicket busTicket;

    public BusTicketRefundEvent(BusTicket busTicket) {
        this.busTicket = busTicket;
    }

    public BusTicket getBusTicket() {
        return busTicket;
    }

    /**
     * Returns the same field as getBusTicket.
     */
    public BusTicket getTicket() {
        return busTicket;
    }
}
