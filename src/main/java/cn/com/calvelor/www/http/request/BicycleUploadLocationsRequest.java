/*
 * Batches several BicycleLocation entries for one contract into a single body, with the list under
 * locs.
 */
package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.data.model.BicycleLocation;
import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BicycleUploadLocationsRequest implements ApiRequest {

    @SerializedName("contract_id")
    private String contractId;

    @SerializedName("locs")
    private List<BicycleLocation> bicycleLocation;

    /**
     * Stores the caller's list reference rather than a copy, so changes made to that list before
     * serialization show up in the body.
     */
    public BicycleUploadLocationsRequest(String contractId, List<BicycleLocation> bicycleLocation) {
        this.contractId = contractId;
        this.bicycleLocation = bicycleLocation;
    }
}
