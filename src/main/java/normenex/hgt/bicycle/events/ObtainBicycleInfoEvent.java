/*
 * The manual unlock controller posts it only for a non-null reply with code 0; it holds no attach
 * info or error.
 */
package normenex.hgt.bicycle.events;

import normenex.hgt.bicycle.models.BicycleInfo;

/**
 * 获取单车信息 事件
 */
public class ObtainBicycleInfoEvent {
    private BicycleInfo bicycleInfo;

    public ObtainBicycleInfoEvent(BicycleInfo bicycleInfo) {
        this.bicycleInfo = bicycleInfo;
    }

    public BicycleInfo getBicycleInfo() {
        return bicycleInfo;
    }
}
