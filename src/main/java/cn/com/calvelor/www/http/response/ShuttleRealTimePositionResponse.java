/*
 * Response holding the real-time shuttle positions from bus_reals; the list can be read or
 * replaced through its getter and setter.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.ShuttleRealTimePositionBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShuttleRealTimePositionResponse extends DataResponse {

    /**
     * This field is null, not empty, when the response omits bus_reals, so callers need a null
     * check before iterating.
     */
    @SerializedName(value = "bus_reals")
    private List<ShuttleRealTimePositionBean> busReals;

    public List<ShuttleRealTimePositionBean> getBusReals() {
        return busReals;
    }

    public void setBusReals(List<ShuttleRealTimePositionBean> busReals) {
        this.busReals = busReals;
    }
}
