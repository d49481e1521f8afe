package cn.com.calvelor.www.presenter.hollobus;

import android.os.Bundle;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.StationBean;
import cn.com.calvelor.www.ui.common.views.StationInfoWindow;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.halo.baidu.BaiduInitializer;
import com.halo.baidu.BaiduLocationHelper;
import com.halo.baidu.DrivingRouteResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a bus line on a map that the presenter does not own: it builds the station markers and the
 * driving route and hands them to the screen through MapCallbacks, and forwards the user's location
 * while started. Each marker carries its StationBean under "station" and its StationInfoWindow type
 * under "type" in the extra bundle.
 */
public class BusMapView implements BDLocationListener {

    /**
     * What a screen showing a bus line map does for the presenter.
     */
    public interface MapCallbacks {

        void addOverlays(List<OverlayOptions> option);

        void addPolyline(PolylineOptions option);

        void setMyLocationMarker(MarkerOptions option);

        void showMyLocation(BDLocation location);

        void zoomToPoints(List<LatLng> list);

        void showStationInfo(StationBean clickStation);
    }

    private MapCallbacks callbacks;

    private BDLocation myLocation;

    private boolean locating;

    public BusMapView(MapCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Puts a marker on every station with a usable location: the first station gets the start
     * marker, the last the end marker and the others the middle marker. Returns the points of all
     * marked stations, in line order.
     */
    public List<LatLng> showStations(List<StationBean> departure, List<StationBean> destination) {
        List<StationBean> stations = joinStations(departure, destination);
        List<OverlayOptions> overlays = new ArrayList<>();
        List<LatLng> points = new ArrayList<>();

        BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_bus_start_marker);
        BitmapDescriptor middleIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_bus_middle_marker);
        BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_bus_end_marker);

        for (int i = 0; i < stations.size(); i++) {
            StationBean station = stations.get(i);
            if (!hasLocation(station)) {
                continue;
            }
            LatLng point = station.getLocation().getLatLng();
            Bundle bundle = new Bundle();
            bundle.putSerializable("station", station);
            if (i == 0) {
                bundle.putSerializable("type", StationInfoWindow.StationType.DEPART);
                overlays.add(BaiduInitializer.buildBottomMarker(point, startIcon, bundle));
            } else if (i == stations.size() - 1) {
                bundle.putSerializable("type", StationInfoWindow.StationType.DEST);
                overlays.add(BaiduInitializer.buildBottomMarker(point, endIcon, bundle));
            } else {
                bundle.putSerializable("type", StationInfoWindow.StationType.NORMAL);
                overlays.add(BaiduInitializer.buildCenteredMarker(point, middleIcon, bundle));
            }
            points.add(point);
        }

        if (overlays.size() != 0) {
            callbacks.addOverlays(overlays);
        }
        return points;
    }

    /**
     * Asks for a driving route from the first located station to the last through all the others
     * and draws its first route line. Fewer than two located stations draw nothing.
     */
    public void showRoute(List<StationBean> departure, List<StationBean> destination) {
        List<LatLng> points = new ArrayList<>();
        for (StationBean station : joinStations(departure, destination)) {
            if (hasLocation(station)) {
                points.add(station.getLocation().getLatLng());
            }
        }
        if (points.size() < 2) {
            return;
        }
        LatLng from = points.get(0);
        LatLng to = points.get(points.size() - 1);
        List<LatLng> middles = new ArrayList<>(points.subList(1, points.size() - 1));
        BaiduInitializer.searchDrivingRoute(from, to, middles, true, new DrivingRouteResultListener() {
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                if (callbacks != null && result != null && result.getRouteLines() != null
                        && result.getRouteLines().size() != 0) {
                    PolylineOptions options = BaiduInitializer.buildRoutePolyline(result.getRouteLines().get(0),
                            BitmapDescriptorFactory.fromAsset("ic_line_arrow.png"));
                    if (options != null) {
                        callbacks.addPolyline(options);
                    }
                }
            }
        });
    }

    /**
     * Shows the station of a clicked marker. Returns the station, or null for a marker that is no
     * station.
     */
    public StationBean onMarkerClick(Marker marker) {
        StationBean station = getStation(marker);
        if (station != null) {
            callbacks.showStationInfo(station);
        }
        return station;
    }

    public StationBean getStation(Marker marker) {
        if (marker == null || marker.getExtraInfo() == null) {
            return null;
        }
        Object station = marker.getExtraInfo().getSerializable("station");
        return station instanceof StationBean ? (StationBean) station : null;
    }

    /**
     * Sets the location icon and starts passing the user's location to the screen, beginning with
     * the last known one.
     */
    public void startLocation() {
        if (locating) {
            return;
        }
        locating = true;
        callbacks.setMyLocationMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_bus_line_location)));
        BaiduLocationHelper helper = BaiduLocationHelper.getInstance();
        helper.addListener(this);
        BDLocation last = helper.getLastLocation();
        if (last != null) {
            onReceiveLocation(last);
        }
    }

    public void stopLocation() {
        if (locating) {
            BaiduLocationHelper.getInstance().removeListener(this);
            locating = false;
        }
    }

    /**
     * The latest location received since startLocation, or null.
     */
    public BDLocation getMyLocation() {
        return myLocation;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        myLocation = location;
        if (locating) {
            callbacks.showMyLocation(location);
        }
    }

    private static List<StationBean> joinStations(List<StationBean> departure, List<StationBean> destination) {
        List<StationBean> stations = new ArrayList<>();
        if (departure != null) {
            stations.addAll(departure);
        }
        if (destination != null) {
            stations.addAll(destination);
        }
        return stations;
    }

    private static boolean hasLocation(StationBean station) {
        return station != null && station.getLocation() != null
                && station.getLocation().getLat() > 0 && station.getLocation().getLng() > 0;
    }
}
