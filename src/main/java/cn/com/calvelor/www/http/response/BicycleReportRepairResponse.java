/*
 * Carries one int that Gson reads from the "cancel_mine" key. A missing key leaves it at 0, so a
 * sent 0 cannot be told apart from an absent key.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

public class BicycleReportRepairResponse extends DataResponse {

    @SerializedName("cancel_mine")
    private int cancelMine;

    public int getCancelMine() {
        return cancelMine;
    }

    public void setCancelMine(int cancelMine) {
        this.cancelMine = cancelMine;
    }
}
