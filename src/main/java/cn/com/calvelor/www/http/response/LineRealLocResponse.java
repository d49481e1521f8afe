/*
 * Wraps the RealLocBean list under "real_locs" into realLocList. The getter returns it as is,
 * which is null when the key is absent.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.RealLocBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LineRealLocResponse extends DataResponse {

    @SerializedName("real_locs")
    private List<RealLocBean> realLocList;

    public List<RealLocBean> getRealLocList() {
        return realLocList;
    }
}
