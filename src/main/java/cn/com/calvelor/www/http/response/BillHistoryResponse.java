/*
 * Holds BillHistoryBean entries under "bills", a balance and a timestamp, each bound by field
 * name. The balance is a float here, while BalanceResponse and GetRechargeItemResponse read
 * balances as double.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.BillHistoryBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import java.util.List;

/**
 * Description: 获取交易历史订单数据
 */

public class BillHistoryResponse extends DataResponse {

    private List<BillHistoryBean> bills;
    private float balance;
    private long timestamp;

    public List<BillHistoryBean> getBills() {
        return bills;
    }

    public float getBalance() {
        return balance;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
