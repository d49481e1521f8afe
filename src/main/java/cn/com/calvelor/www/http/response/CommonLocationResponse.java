/*
 * Returns the identifier that Gson reads from the "loc_id" key into locId; it is null when the key
 * is absent.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 获取location_id
 */

public class CommonLocationResponse extends DataResponse {

    @SerializedName("loc_id")
    private String locId;

    public String getLocId() {
        return locId;
    }

}
