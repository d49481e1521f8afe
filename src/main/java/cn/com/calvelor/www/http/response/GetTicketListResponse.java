/*
 * Holds the ContractBean list read by field name from the "contracts" key; the list is null, not
 * empty, when the key is absent.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.ContractBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import java.util.List;

/**
 * Description: 查询订单列表
 */

public class GetTicketListResponse extends DataResponse {

    private List<ContractBean> contracts;

    public List<ContractBean> getContracts() {
        return contracts;
    }

}
