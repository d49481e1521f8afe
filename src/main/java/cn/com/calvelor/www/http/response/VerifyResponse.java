/*
 * Verification response that exposes the company_info object as a CompanyInfoBean; its other
 * fields are inherited from DataResponse.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.CompanyInfoBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

public class VerifyResponse extends DataResponse {

    @SerializedName(value = "company_info")
    private CompanyInfoBean companyInfo;

    public CompanyInfoBean getCompanyInfo() {
        return companyInfo;
    }
}
