package cn.com.calvelor.www.ui.event;

import cn.com.calvelor.www.data.model.ShuttleTicket;

/**
 * Posted when a shuttle ticket (card) changed and rows showing it should take the new copy.
 */
public class CardEvent {

    private ShuttleTicket shuttleTicket;

    public CardEvent(ShuttleTicket shuttleTicket) {
        this.shuttleTicket = shuttleTicket;
    }

    public ShuttleTicket getShuttleTicket() {
        return shuttleTicket;
    }
}
