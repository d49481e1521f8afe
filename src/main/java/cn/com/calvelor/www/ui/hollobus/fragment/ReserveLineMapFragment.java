/*
 * Shows a bus line on a Baidu map. The MapCallbacks methods let the presenter add station overlays
 * and the route, set the location icon and data, and zoom to a set of points. The fragment passes
 * marker taps to the presenter and shows the station it gets back in a StationInfoWindow, which a
 * tap on empty map hides. The map view's lifecycle follows the fragment's: onCreate during setup,
 * onResume and onPause, and onDestroy when the view is destroyed.
 */
package cn.com.calvelor.www.ui.hollobus.fragment;

import android.os.Bundle;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.StationBean;
import cn.com.calvelor.www.presenter.hollobus.BusMapView;
import cn.com.calvelor.www.presenter.hollobus.ReserveLineMapPresenter;
import cn.com.calvelor.www.ui.common.views.StationInfoWindow;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.halo.baidu.BaiduInitializer;

import java.util.List;

/**
 * The map of the reserve screen with the line's stations and route; a tapped station shows its
 * info window (photos, navigation), a tap on the map closes it.
 */
public class ReserveLineMapFragment extends BaseFragment<ReserveLineMapPresenter> implements BusMapView.MapCallbacks {

    @BindView(R.id.reserve_line_map)
    MapView reserveLineMap;

    private BaiduMap baiduMap;

    private StationInfoWindow stationInfoWindow;

    /**
     * The last marker tapped. It is not cleared when the window hides, so showStationInfo decides
     * whether it still applies by comparing stations.
     */
    private Marker clickedMarker;

    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Stored before the presenter is told, so a showStationInfo call made during
            // onMarkerClick already sees this marker.
            clickedMarker = marker;
            mPresenter.onMarkerClick(marker);
            // Returning true reports the marker tap as handled by this listener.
            return true;
        }
    };

    private BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            stationInfoWindow.hide(baiduMap);
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            // A tap on a map POI does not hide the station window, and false leaves the tap to the
            // map.
            return false;
        }
    };

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bus_reserve_line_map;
    }

    @Override
    protected void initEventAndData() {
        // The map view is created first, because getMap, the listeners and the info window below
        // all rely on it.
        reserveLineMap.onCreate(mContext, null);
        reserveLineMap.showZoomControls(false);
        reserveLineMap.showScaleControl(false);
        baiduMap = reserveLineMap.getMap();
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMarkerClickListener(markerClickListener);
        baiduMap.setOnMapClickListener(mapClickListener);
        stationInfoWindow = new StationInfoWindow(mContext);
    }

    @Override
    public void onResume() {
        reserveLineMap.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        reserveLineMap.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // the window's bindings go before the map view is destroyed and unbound
        stationInfoWindow.release();
        reserveLineMap.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void addOverlays(List<OverlayOptions> option) {
        baiduMap.addOverlays(option);
    }

    @Override
    public void addPolyline(PolylineOptions option) {
        baiduMap.addOverlay(option);
    }

    @Override
    public void setMyLocationMarker(MarkerOptions option) {
        // Only the icon of the given marker options is used; the location layer stays in NORMAL
        // mode.
        BaiduInitializer.setLocationConfig(baiduMap, MyLocationConfiguration.LocationMode.NORMAL, option.getIcon(), true);
    }

    @Override
    public void showMyLocation(BDLocation location) {
        baiduMap.setMyLocationData(BaiduInitializer.toLocationData(location));
    }

    @Override
    public void zoomToPoints(List<LatLng> list) {
        BaiduInitializer.zoomToSpan(baiduMap, list);
    }

    /**
     * Shows the station of the marker just tapped, typed as that marker (start, end or middle).
     */
    @Override
    public void showStationInfo(StationBean clickStation) {
        Bundle bundle = new Bundle();
        // The stations are compared with ==, so the marker's extras, including its start, end or
        // middle type, are reused only when the presenter returns the very object stored under
        // "station". An equal copy, or a station with no tapped marker, is shown as NORMAL.
        if (clickedMarker != null && clickedMarker.getExtraInfo() != null
                && clickedMarker.getExtraInfo().getSerializable("station") == clickStation) {
            bundle.putAll(clickedMarker.getExtraInfo());
        } else {
            bundle.putSerializable("station", clickStation);
            bundle.putSerializable("type", StationInfoWindow.StationType.NORMAL);
        }
        stationInfoWindow.showStation(baiduMap, bundle);
    }
}
