/*
 * Wraps the BriefLineInfoBean list that Gson reads from "lines" into the field mLines. getLines
 * returns that list as is, which is null if the key is absent.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.BriefLineInfoBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BriefLineListResponse extends DataResponse {

    @SerializedName("lines")
    private List<BriefLineInfoBean> mLines;

    public List<BriefLineInfoBean> getLines() {
        return mLines;
    }
}
