/*
 * Holds the LocationBean points that Gson reads by field name from the "list" key; the list is
 * null when the key is absent.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import java.util.List;

public class BicycleTrackResponse extends DataResponse {

    private List<LocationBean> list;

    public List<LocationBean> getList() {
        return list;
    }

}
