/*
 * Carries one BusTicket under "ticket" and a group id from "group_id". The class has getters only,
 * and each field is null when its key is absent.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.BusTicket;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 获取客车中的已支付有效的票据
 */

public class GetPaidBusTicketResponse extends DataResponse {

    private BusTicket ticket;
    @SerializedName("group_id")
    private String groupId;

    public BusTicket getTicket() {
        return ticket;
    }

    public String getGroupId() {
        return groupId;
    }
}
