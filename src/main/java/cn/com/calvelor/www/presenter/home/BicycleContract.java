package cn.com.calvelor.www.presenter.home;

import cn.com.calvelor.www.ui.home.BicycleInfo;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.List;

/**
 * The bike tab drawn over the shared map.
 */
public interface BicycleContract {

    interface BicycleView {

        /**
         * The bikes around the map centre, one marker each; they replace the previous markers.
         */
        void setOverlayOptions(List<OverlayOptions> overlayOptions);

        void clearOverlays();

        /**
         * The bike the user picked, shown in an info window above it.
         */
        void setBicycleInfo(BicycleInfo info);

        /**
         * The walking line from the user to the picked bike.
         */
        void setLineOptions(List<OverlayOptions> overlayOptions);

        /**
         * Whether the centre marker keeps following the map centre.
         */
        void setFollowLocation(boolean follow);

        void onLocationChanged(BDLocation location);
    }
}
