package cn.com.calvelor.www.ui.common;

import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.model.ShuttleTicket;

import java.io.Serializable;

/**
 * One ticket handed to TicketDisplayActivity: either a bus ticket or a shuttle ticket, so both
 * kinds can travel in one serializable list.
 */
public class TicketWrapper implements Serializable {

    private BusTicket busTicket;
    private ShuttleTicket shuttleTicket;

    public TicketWrapper(BusTicket busTicket) {
        this.busTicket = busTicket;
    }

    public TicketWrapper(ShuttleTicket shuttleTicket) {
        this.shuttleTicket = shuttleTicket;
    }

    public boolean isBusTicket() {
        return busTicket != null;
    }

    public BusTicket getBusTicket() {
        return busTicket;
    }

    public ShuttleTicket getShuttleTicket() {
        return shuttleTicket;
    }
}
