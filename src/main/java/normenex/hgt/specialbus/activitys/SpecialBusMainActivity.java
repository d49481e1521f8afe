/*
 * Shows a map for booking a special bus. A one-time location fix sets the departure point and its
 * marker. While no destination is set, dragging the map moves the departure marker, and the map
 * centre is reverse-geocoded into a new departure address. Departure and destination changes
 * travel both ways over the shared event bus, tagged with the sender so the activity skips its own
 * posts. The booking form fragment reports its top edge, which is used to shift the map centre
 * above the form and to fit both markers once both locations are known.
 */
package normenex.hgt.specialbus.activitys;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.common.eventbus.Subscribe;

import generics.models.Location;

import normenex.baidu.map.BaiduLocationManager;
import normenex.baidu.map.MapTools;
import normenex.baidu.map.overlays.OverlayManager;
import normenex.hgt.android.R;
import normenex.hgt.android.models.LngLat;
import normenex.hgt.android.models.LocationBean;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.specialbus.events.OnAddressChangedEvent;
import normenex.hgt.specialbus.events.OnLayoutChangeEvent;
import normenex.hgt.specialbus.fragments.BespeakFormFragment;
import normenex.hgt.specialbus.modules.SimpleMarker;

import java.util.ArrayList;
import java.util.List;

import lib.framework.hollo.baidumap.BaiduMapUtilByRacer;

/**
 * 专车
 */
public class SpecialBusMainActivity extends HgtAppActivity {

    @Bind(R.id.special_bus_main_map_view) MapView mMapView;
    @Bind(R.id.view_container) LinearLayout viewContainer;

    private BaiduMap mBaiduMap;

    /**
     * Departure and destination chosen so far; destination stays null until an address event of
     * type 1 arrives, and while it is null, map drags edit the departure.
     */
    private Location deptLocation;
    private Location destLocation;
    /**
     * deptMarker stays null until the first location fix, so the map-drag handlers check it before
     * use; destMarker is created in initBaiduMap.
     */
    private SimpleMarker deptMarker;
    private SimpleMarker destMarker;

    private BespeakFormFragment mBespeakSwitchFragment;
    /**
     * Padding can only be applied after the map loads, so layout events that arrive earlier just
     * store viewtop and onMapLoaded applies it.
     */
    private boolean isMapLoaded;

    /**
     * Top edge in pixels reported by the booking form fragment; 0 means it has not been reported
     * yet.
     */
    private int viewtop;

    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The listener removes itself first, so only the first location fix sets the departure
            // and later fixes are ignored.
            BaiduLocationManager.getInstance().removeLocationListener(locationListener);
            deptMarker = new SimpleMarker(SpecialBusMainActivity.this);
            deptMarker.setIconRes(R.mipmap.ic_my_location);
            LngLat lnglat = new LngLat(bdLocation.getLongitude(), bdLocation.getLatitude());
            Location location = new Location();
            location.setName(MapTools.buildShortAddr(bdLocation));
            location.setLnglat(lnglat);
            deptLocation = location;
            // Posts the departure to subscribers and places the marker, then centres the map on
            // the fix.
            updateLocation(deptLocation.getName(), deptLocation.getLatlng());
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(location.getLatlng()));
        }
    };

    private BaiduMap.OnMapLoadedCallback mapLoadedListener = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            // Zooms to two thirds of the map's maximum level; for example, a maximum of 21 gives
            // about level 14.
            mBaiduMap.setMapStatus(
                    MapStatusUpdateFactory.
                            zoomTo(mBaiduMap.getMaxZoomLevel() * 0.6666667f));
            isMapLoaded = true;
            // Applies a form top that a layout event reported before the map finished loading.
            if(viewtop != 0) {
                resetMapViewPadding();
            }
        }
    };


    private BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        //改变地图状态开始
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            // While only a departure is set, its marker follows the map centre during a drag; once
            // a destination exists, panning leaves the marker alone.
            if(deptMarker != null && destLocation == null) {
                deptMarker.setLatLng(mapStatus.target);
                deptMarker.update(mBaiduMap);
            }
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            if(deptMarker != null && destLocation == null) {
                // Reverse-geocodes only when the drag ends, not on every move; the result arrives
                // in geoCodePoiListener.
                BaiduMapUtilByRacer.getPoisByGeoCode(mapStatus.target, geoCodePoiListener);
            }
        }
    };

    private BaiduMapUtilByRacer.GeoCodePoiListener geoCodePoiListener = new BaiduMapUtilByRacer.GeoCodePoiListener() {
        //反编码获取名称和结果，进行界面刷新
        @Override
        public void onGetSucceed(LocationBean location, List<PoiInfo> poiInfos) {
            // Takes the name and position of the first POI; an empty result or a failure leaves
            // the current departure unchanged.
            if(poiInfos != null && poiInfos.size() != 0) {
                PoiInfo poiInfo = poiInfos.get(0);
                updateLocation(poiInfo.name, poiInfo.location);
            }
        }
        @Override
        public void onGetFailed() {

        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main_apecial_bus);
        ButterKnife.bind(this);
        // Registers so the @Subscribe methods receive the layout and address events posted by the
        // form fragment.
        getEventBus().register(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.special_bus_title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // mMapView is only set by the bind call above, so this line must come after it.
        mBaiduMap = mMapView.getMap();
        initBaiduMap();
        initFragments();
    }

    @Override
    protected void onDestroy() {
        BaiduLocationManager.getInstance().removeLocationListener(locationListener);
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void initBaiduMap() {
        mMapView.showZoomControls(false);
        mBaiduMap.setMapType(1);
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        mBaiduMap.setOnMapLoadedCallback(mapLoadedListener);
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
        destMarker = new SimpleMarker(this);
        destMarker.setIconRes(R.mipmap.ic_station_normal);
        BaiduLocationManager.getInstance().addLocationListener(locationListener);
    }

    private void initFragments() {
        mBespeakSwitchFragment = new BespeakFormFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.view_container, mBespeakSwitchFragment);
        ft.commit();
    }

    @Subscribe
    public void onLayoutChangeEvent(OnLayoutChangeEvent event) {
        // Only this fragment name updates viewtop; other layout events still re-centre and refit
        // the map using the stored value.
        if("BespeakSwitchFragment".equals(event.name)) {
            this.viewtop = event.top;
        }
        if(isMapLoaded) {
            resetMapViewPadding();
        }
        zoomToSpanOfMarkers();
    }

    @Subscribe
    public void onAddressChangedEvent(OnAddressChangedEvent event) {
        // Skips events this activity posted itself in updateLocation, so a departure it reported
        // is not applied a second time.
        if(!event.from.equals("SpecialBusMainActivity")) {
            // Type 0 is the departure and 1 the destination; any other type changes no location
            // but still refits the markers.
            if(event.type == 0)
                deptLocation = event.location;
            else if(event.type == 1)
                destLocation = event.location;
            resetLocationMarker(event.type);
        }
    }

    private void resetMapViewPadding() {
        MapStatus.Builder builder = new MapStatus.Builder(mBaiduMap.getMapStatus());
        // Places the map focus at the horizontal middle, halfway down to the form top; for
        // example, a 1080-pixel-wide view with the form at 800 gives (540, 400).
        builder.targetScreen(new Point(mMapView.getWidth() / 2, viewtop / 2));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    //更新位置
    private void updateLocation(String address, LatLng latlng) {
        Location location = new Location();
        location.setName(address);
        location.setLnglat(new LngLat(latlng.longitude, latlng.latitude));
        OnAddressChangedEvent event = new OnAddressChangedEvent();
        // The sender tag lets onAddressChangedEvent recognise and skip this activity's own post.
        event.from = "SpecialBusMainActivity";
        event.type = 0;        //新的位置为起点
        event.location = location;
        getEventBus().post(event);
        // deptMarker must already exist here; both callers run only after the location fix has
        // created it.
        deptMarker.setLatLng(latlng);
        deptMarker.setMsg(address);
        deptMarker.addMarkerToMap(mBaiduMap);
    }

    //更新覆盖物
    private void resetLocationMarker(int type) {
        if(type == 0) {
            if(deptMarker == null) {
                zoomToSpanOfMarkers();
                return;
            }
            deptMarker.setLatLng(deptLocation.getLatlng());
            deptMarker.setMsg(deptLocation.getName());
            deptMarker.addMarkerToMap(mBaiduMap);
        } else if(type == 1) {
            destMarker.setLatLng(destLocation.getLatlng());
            destMarker.setMsg(destLocation.getName());
            destMarker.addMarkerToMap(mBaiduMap);
        }
        zoomToSpanOfMarkers();
    }

    private void zoomToSpanOfMarkers() {
        // Fits the view only once both points are known, passing viewtop so the two markers fit in
        // the area above the form.
        if(deptLocation != null && destLocation != null && deptMarker != null) {
            List<Overlay> stationOverlay = new ArrayList<>();
            stationOverlay.add(deptMarker.getOverlay());
            stationOverlay.add(destMarker.getOverlay());
            OverlayManager.zoomToSpanOfMarkers(mBaiduMap, stationOverlay,
                    mMapView.getWidth(), viewtop);
        }
    }

}
