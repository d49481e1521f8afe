/*
 * Carries one QR code string; the field is qrcode, but it is sent under qr_code.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

public class GetPayInfoRequest implements ApiRequest {

    @SerializedName("qr_code")
    private String qrcode;

    public GetPayInfoRequest(String qrcode) {
        this.qrcode = qrcode;
    }
}
