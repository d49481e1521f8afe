package cn.com.calvelor.www.ui.home;

import cn.com.calvelor.www.data.model.BicycleInfoBean;
import cn.com.calvelor.www.data.model.LocationBean;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.halo.baidu.DistanceFormatter;

/**
 * A bike picked on the map, with the texts its info window shows: where it stands, how far it is
 * from the user and how long the walk takes.
 */
public class BicycleInfo {

    /**
     * Walking speed used for the time estimate, in metres per minute (about 4.8 km/h).
     */
    private static final double WALK_METRES_PER_MINUTE = 80;

    private final BicycleInfoBean bicycle;
    private final String addrName;
    private final String distanceText;
    private final String minuteText;

    /**
     * @param from where the user is; with no known position the distance and time stay empty
     */
    public BicycleInfo(BicycleInfoBean bicycle, LatLng from) {
        this.bicycle = bicycle;
        LocationBean location = bicycle.getLocation();
        this.addrName = location != null && location.getName() != null ? location.getName() : "";
        if (from != null && location != null) {
            double metres = DistanceUtil.getDistance(from, location.getLatLng());
            int minutes = (int) Math.max(1, Math.ceil(metres / WALK_METRES_PER_MINUTE));
            this.distanceText = DistanceFormatter.format(metres);
            this.minuteText = minutes + "分钟";
        } else {
            this.distanceText = "";
            this.minuteText = "";
        }
    }

    public BicycleInfoBean getBicycle() {
        return bicycle;
    }

    public String getAddrName() {
        return addrName;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public String getMinuteText() {
        return minuteText;
    }
}
