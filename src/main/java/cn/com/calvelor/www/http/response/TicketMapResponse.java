/*
 * Response that maps the JSON key have_ticket_days onto a list of TicketMapBean, exposed under the
 * name ticketMap through getTicketMap.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.TicketMapBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TicketMapResponse extends DataResponse {

    @SerializedName(value = "have_ticket_days")
    private List<TicketMapBean> ticketMap;

    public List<TicketMapBean> getTicketMap() {
        return ticketMap;
    }
}
