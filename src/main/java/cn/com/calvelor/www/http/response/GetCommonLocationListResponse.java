/*
 * Wraps the CommonLocationBean list found under "common_locs". The annotation uses the value=
 * form, which binds the same way as the plain form.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.CommonLocationBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCommonLocationListResponse extends DataResponse {
    @SerializedName(value = "common_locs")
    private List<CommonLocationBean> commonLocations;

    public List<CommonLocationBean> getCommonLocations() {
        return commonLocations;
    }
}
