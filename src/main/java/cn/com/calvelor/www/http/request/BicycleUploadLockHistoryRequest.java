/*
 * Wraps a list of BicycleLockHistoryInfo records sent under the key lists. The list can only be
 * set through setBicycleLockHistory and stays null until then.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.data.model.BicycleLockHistoryInfo;
import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BicycleUploadLockHistoryRequest implements ApiRequest {

    @SerializedName("lists")
    private List<BicycleLockHistoryInfo> bicycleLockHistory;

    public void setBicycleLockHistory(List<BicycleLockHistoryInfo> bicycleLockHistory) {
        this.bicycleLockHistory = bicycleLockHistory;
    }

}
