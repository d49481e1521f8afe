/*
 * Wraps bicycle info from a contract lookup; the one-argument constructor leaves the inherited
 * info and error null.
 */
package normenex.hgt.bicycle.events;

import com.android.volley.VolleyError;

import normenex.hgt.bicycle.models.BicycleInfo;

import lib.framework.hollo.network.ResponsAttachInfo;

/**
 * 获取单车条款信息 事件
 */
public class ObtainBicycleContractEvent extends Event {

    /**
     * Has no access modifier, so other classes in this package can read it directly.
     */
    BicycleInfo bicycleInfo;

    public ObtainBicycleContractEvent(BicycleInfo bicycleInfo) {
        super(null, null);
        this.bicycleInfo = bicycleInfo;
    }

    public ObtainBicycleContractEvent(BicycleInfo bicycleInfo, ResponsAttachInfo info, VolleyError error) {
        super(info, error);
        this.bicycleInfo = bicycleInfo;
    }

    public BicycleInfo getBicycleInfo() {
        return bicycleInfo;
    }
}
