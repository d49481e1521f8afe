/*
 * Collects ticket ids and check times from shuttle tickets into a list of its own nested
 * TicketCheckInfo, sent under tickets. getCount reports how many entries are queued.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CheckShuttleTicketRequest implements ApiRequest {
    @SerializedName("tickets")
    private List<TicketCheckInfo> checkInfos = new ArrayList<>();

    /**
     * Appends rather than replaces: calling it twice with the same two tickets leaves four
     * entries, and getCount then returns 4.
     */
    public void setShuttleTickets(List<ShuttleTicket> tickets) {

        for (ShuttleTicket ticket : tickets) {
            TicketCheckInfo checkInfo = new TicketCheckInfo();
            checkInfo.setCheckTime(ticket.getCheckTime());
            checkInfo.setTicketId(ticket.getTicketId());
            checkInfos.add(checkInfo);
        }
    }

    public int getCount(){
        return checkInfos.size();
    }


    /**
     * An inner, non-static class, so each instance belongs to the request that created it; it is
     * separate from the TicketCheckInfo model class used for bus tickets.
     */
    public class TicketCheckInfo {
        @SerializedName("ticket_id")
        private String ticketId;

        @SerializedName("check_time")
        private long checkTime;

        public String getTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public long getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(long checkTime) {
            this.checkTime = checkTime;
        }

    }
}
