/*
 * Bundles a phone string with type and debug ints. With no annotations, the JSON keys are the
 * field names.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.http.ApiRequest;

public class GetVerifyCodeRequest implements ApiRequest {

    private String phone;
    private int type;
    private int debug;

    public GetVerifyCodeRequest(String phone, int type, int debug) {
        super();
        this.phone = phone;
        this.type = type;
        this.debug = debug;
    }

}
