/*
 * Holds the refunded shuttle ticket for EventBusUtil subscribers;
 * ShuttleTicketStatusListener.onShuttleTicketStatusChanged is the handler that receives it.
 */
package cn.com.calvelor.www.ui.event;

import cn.com.calvelor.www.data.model.ShuttleTicket;

/**
 * Posted after a shuttle ticket was refunded.
 */
public class ShuttleTicketRefundEvent {

    /**
     * Set only by the constructor, so a null argument stays null.
     */
    private ShuttleTicket shuttleTicket;

    public ShuttleTicketRefundEvent(ShuttleTicket shuttleTicket) {
        this.shuttleTicket = shuttleTicket;
    }

    public ShuttleTicket getShuttleTicket() {
        return shuttleTicket;
    }
}
