package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Wraps one ticket, either a BusTicket or a ShuttleTicket, and type tells which one is set.
 */
public class ContractBean implements Serializable {

    private int type;
    @SerializedName(value = "bus_ticket")
    private BusTicket busTicket;

    @SerializedName(value = "shuttle_ticket")
    private ShuttleTicket shuttleTicket;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BusTicket getBusTicket() {
        return busTicket;
    }

    public ShuttleTicket getShuttleTicket() {
        return shuttleTicket;
    }

    /**
     * These setters change only the ticket, not type, so calling setBusTicket on a shuttle
     * contract leaves type at 1.
     */
    public void setBusTicket(BusTicket busTicket) {
        this.busTicket = busTicket;
    }

    public void setShuttleTicket(ShuttleTicket shuttleTicket) {
        this.shuttleTicket = shuttleTicket;
    }

    /**
     * Sets type to 0 for a bus ticket. The shuttle constructor sets 1, and the no-argument
     * constructor leaves type at 0 with both tickets null.
     */
    public ContractBean(BusTicket busTicket) {
        this.busTicket = busTicket;
        this.type = 0;
    }

    public ContractBean(ShuttleTicket shuttleTicket) {
        this.shuttleTicket = shuttleTicket;
        this.type = 1;
    }

    public ContractBean() {
    }
}
