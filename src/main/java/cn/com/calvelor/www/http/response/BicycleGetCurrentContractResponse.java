/*
 * Carries a single BicycleInfoBean that Gson builds from the nested "bicycle_info" object. Callers
 * should check for null, since the field stays null when the key is missing.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.BicycleInfoBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

public class BicycleGetCurrentContractResponse extends DataResponse {

    @SerializedName("bicycle_info")
    private BicycleInfoBean bicycleInfo;

    public BicycleInfoBean getBicycleInfo() {
        return bicycleInfo;
    }

    public void setBicycleInfo(BicycleInfoBean bicycleInfo) {
        this.bicycleInfo = bicycleInfo;
    }
}
