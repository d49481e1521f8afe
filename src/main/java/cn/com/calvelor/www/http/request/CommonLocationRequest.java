/*
 * Wraps one CommonLocationBean, sent under the key common_loc and set once through the
 * constructor.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.data.model.CommonLocationBean;
import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class CommonLocationRequest implements ApiRequest {
    @SerializedName("common_loc")
    private CommonLocationBean location;

    public CommonLocationRequest(CommonLocationBean location) {
        this.location = location;
    }
}
