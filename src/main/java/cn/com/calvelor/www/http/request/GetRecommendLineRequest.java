/*
 * Wraps one LocationBean sent under loc; the bean is stored by reference, so later changes to it
 * appear in the body.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetRecommendLineRequest implements ApiRequest {

    @SerializedName("loc")
    private LocationBean location;

    public GetRecommendLineRequest(LocationBean location) {
        this.location = location;
    }
}
