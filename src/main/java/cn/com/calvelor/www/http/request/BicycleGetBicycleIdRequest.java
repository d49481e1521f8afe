/*
 * Carries a single lock identifier, sent under the key lock_id; the constructor is the only way to
 * set it.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class BicycleGetBicycleIdRequest implements ApiRequest{
    @SerializedName("lock_id")
    private String lockId;

    public BicycleGetBicycleIdRequest(String lockId) {
        this.lockId = lockId;
    }
}
