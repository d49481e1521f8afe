package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.TabBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ride tabs and the server timestamp of the list; the timestamp is sent back on the next
 * request.
 */
public class GetTabResponse extends DataResponse {

    @SerializedName("tabs")
    private List<TabBean> tabBeanList;

    private long timestamp;

    public List<TabBean> getTabBeanList() {
        return tabBeanList;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
