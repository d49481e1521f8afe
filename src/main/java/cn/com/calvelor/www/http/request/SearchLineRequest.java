package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Searches the bus lines that pass near a boarding and an alighting place.
 */
public class SearchLineRequest implements ApiRequest {

    @SerializedName("start_loc")
    private LocationBean startLoc;

    @SerializedName("end_loc")
    private LocationBean endLoc;

    public void setStartLoc(LocationBean startLoc) {
        this.startLoc = startLoc;
    }

    public void setEndLoc(LocationBean endLoc) {
        this.endLoc = endLoc;
    }
}
