/*
 * Carries only the contract id that Gson reads from "contract_id". The class has no setter, so
 * Gson's reflection is what fills the field.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 客车支付之退款的数据返回
 */

public class BusCancelContractResponse extends DataResponse {

    @SerializedName("contract_id")
    private String contractId;

    public String getContractId() {
        return contractId;
    }
}
