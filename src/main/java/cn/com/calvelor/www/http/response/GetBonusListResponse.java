/*
 * Wraps the ShareBonusBean entries read from "bonus_packages" into bonusList, plus a long
 * timestamp bound by field name; the getters return the fields as is.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.ShareBonusBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBonusListResponse extends DataResponse {

    @SerializedName("bonus_packages")
    private List<ShareBonusBean> bonusList;
    private long timestamp;

    public List<ShareBonusBean> getBonusList() {
        return bonusList;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
