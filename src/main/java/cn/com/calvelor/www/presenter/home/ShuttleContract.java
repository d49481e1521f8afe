package cn.com.calvelor.www.presenter.home;

import cn.com.calvelor.www.data.model.ShuttleLineBean;
import cn.com.calvelor.www.data.model.ShuttleStation;
import cn.com.calvelor.www.ui.home.StationMarker;
import cn.com.calvelor.www.ui.home.event.IconInfo;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.Map;

/**
 * The shuttle tab drawn over the shared map.
 */
public interface ShuttleContract {

    interface ShuttleView {

        /**
         * The snapshot of the bottom bar's action button, for the shuttle guide.
         */
        void updateIcon(IconInfo icon);

        void showIconOverlay();

        void showLocationMarker();

        /**
         * The lines that stop at the picked station, with the one to show first.
         */
        void updateLines(StationMarker stationMarker, List<ShuttleLineBean> lineBeans, ShuttleLineBean selectedLine);

        void zoomToPoints(List<LatLng> points);

        void moveToPoint(LatLng position);

        /**
         * All station markers, keyed as the presenter finds them again; they replace the old ones.
         */
        void updateMarkers(Map<String, OverlayOptions> markerOptions);

        /**
         * New icons for markers already on the map, for line starts and for plain stations.
         */
        void refreshMarkers(Map<String, OverlayOptions> shuttleStartIcons, Map<String, OverlayOptions> shuttleStationIcons);

        void drawPolyline(PolylineOptions polyline);

        void clearPolyline();

        void dismissLinePanel();

        void showStationInfo(ShuttleStation station);

        void hideInfoWindow();

        BaiduMap getBaiduMap();
    }
}
