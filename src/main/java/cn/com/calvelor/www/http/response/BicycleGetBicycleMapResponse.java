/*
 * Wraps the BicycleInfoBean entries that Gson reads from the JSON array under "list". When that
 * key is absent, the getter returns null rather than an empty list.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.BicycleInfoBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BicycleGetBicycleMapResponse extends DataResponse {

    @SerializedName("list")
    private List<BicycleInfoBean> bicycleInfos;

    public List<BicycleInfoBean> getBicycleInfos() {
        return bicycleInfos;
    }

    public void setBicycleInfos(List<BicycleInfoBean> bicycleInfos) {
        this.bicycleInfos = bicycleInfos;
    }
}
