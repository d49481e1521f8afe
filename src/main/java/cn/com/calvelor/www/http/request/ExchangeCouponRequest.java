/*
 * Carries one code string under the key code, stored as given with no trimming or checks.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class ExchangeCouponRequest implements ApiRequest {

    @SerializedName("code")
    private String code;

    public ExchangeCouponRequest(String code) {
        this.code = code;
    }
}
