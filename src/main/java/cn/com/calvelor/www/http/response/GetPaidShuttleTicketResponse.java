/*
 * Unlike GetPaidBusTicketResponse, the "ticket" key here holds a list of ShuttleTicket entries
 * rather than a single object.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.ShuttleTicket;
import cn.com.calvelor.www.data.remote.DataResponse;

import java.util.List;

/**
 * Description: 获取班车中的数据
 */

public class GetPaidShuttleTicketResponse extends DataResponse {

    private List<ShuttleTicket> ticket;

    public List<ShuttleTicket> getTicket() {
        return ticket;
    }

}
