/*
 * Serializable holder for a single TicketInfo, read and replaced through its getter and setter.
 */
package normenex.hgt.dialogs;

import normenex.hgt.android.models.TicketInfo;

import java.io.Serializable;

/**
 * ticket checked event
 */
public class TicketCheckedEvent implements Serializable{
    private TicketInfo ticketInfo;

    public TicketCheckedEvent(TicketInfo ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    public TicketInfo getTicketInfo() {
        return ticketInfo;
    }

    public void setTicketInfo(TicketInfo ticketInfo) {
        this.ticketInfo = ticketInfo;
    }
}
