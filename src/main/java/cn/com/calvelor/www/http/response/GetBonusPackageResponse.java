/*
 * Carries one BonusPackageBean from the "bonus_package" object, stored in mBonusPackage and
 * returned by getBonusPackage; it is null when the key is absent.
 */
package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.BonusPackageBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import com.google.gson.annotations.SerializedName;

public class GetBonusPackageResponse extends DataResponse {
    @SerializedName("bonus_package")
    private BonusPackageBean mBonusPackage;

    public BonusPackageBean getBonusPackage() {
        return mBonusPackage;
    }
}
