/*
 * Holds BicycleHistoryBean records and a long timestamp. Neither field has @SerializedName, so
 * under Gson's default naming they bind to the JSON keys "list" and "timestamp".
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.BicycleHistoryBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import java.util.List;

/**
 * Description: 获取历史订单数据
 */

public class BicycleHistoryResponse extends DataResponse {

    private List<BicycleHistoryBean> list;
    private long timestamp;

    public List<BicycleHistoryBean> getList() {
        return list;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
