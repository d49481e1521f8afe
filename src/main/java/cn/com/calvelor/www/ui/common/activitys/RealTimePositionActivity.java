/*
 * Shows a bus line on a map with its stations, driving route and live bus positions. Once the map
 * has loaded, a 5-second loop timer starts and the presenter's line-detail and real-location loads
 * run. Results come back through showLineDetail and showRealLocs, while showError2 and showStatus
 * stop the timer. Line detail draws station markers, zooms to fit them and requests a driving
 * route. Each location list goes to CarMarkerManager, which keeps one overlay per car id and keeps
 * selectedBus on a car that is still listed. Marker clicks and the two buttons share selectedBus
 * with the manager and the info window.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.common.RealTimePositionContract;
import cn.com.calvelor.www.presenter.common.RealTimePositionPresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.data.model.RealLocBean;
import cn.com.calvelor.www.data.model.StationBean;
import cn.com.calvelor.www.http.response.LineDetailResponse;
import cn.com.calvelor.www.http.response.LineRealLocResponse;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.util.CommonUtil;
import cn.com.calvelor.www.util.RxTimer;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.halo.baidu.BaiduInitializer;
import com.halo.baidu.BaiduLocationHelper;
import com.halo.baidu.DrivingRouteResultListener;
import com.halo.baidu.overlay.CarOverlay;
import com.halo.baidu.overlay.CarPosition;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 班车实时定位。
 */

public class RealTimePositionActivity extends BaseActivity<RealTimePositionPresenter> implements
        RealTimePositionContract.View {
    /**
     * Intent extra key under which start2 stores the line id that initEventAndData reads back.
     */
    public static final String EXTRA_LINE_ID = "line_id";
    /**
     * Period of the loop timer in milliseconds; each tick reloads the real locations, so bus
     * positions refresh every 5 seconds until the timer is stopped.
     */
    public static final int REFRESH_INTERVAL_MS = 5000;
    /**
     * Avatar download started by loadUserHeader, kept so that its own callbacks and onDestroy can
     * unsubscribe it.
     */
    private Subscription userHeaderSubscription;

    @BindView(R.id.tv_bus_name)
    TextView mTvBusName;
    @BindView(R.id.tv_bus_info)
    TextView mTvBusInfo;

    @BindView(R.id.tv_bus_loc)
    TextView mTvBusLoc;

    @BindView(R.id.bus_position)
    ImageView mBusPosition;
    @BindView(R.id.my_position)
    ImageView mMyPosition;
    /**
     * mLoutHasBus and mLoutNoBus are toggled as a pair by showRealLocs: exactly one is visible,
     * depending on whether any bus location came back.
     */
    @BindView(R.id.lout_has_bus)
    LinearLayout mLoutHasBus;
    @BindView(R.id.lout_no_bus)
    LinearLayout mLoutNoBus;
    /**
     * Status text: set to a placeholder at start, then replaced by the no-operation string, an
     * error or a status message.
     */
    @BindView(R.id.un_oper_info)
    TextView mOperationInfo;

    @BindView(R.id.mapview)
    MapView mMapView;

    private TitleBarFragment titleBarFragment;
    private String lineId;

    private BaiduMap baiduMap;
    private BDLocation myLocation;
    private BitmapDescriptor startMarkerIcon;
    private BitmapDescriptor middleMarkerIcon;
    private BitmapDescriptor endMarkerIcon;
    private BitmapDescriptor normalBusIcon;
    private BitmapDescriptor selectedBusIcon;
    /**
     * One instance whose single inflated view is reused for both station names and bus positions.
     */
    private StationNameInfoWindow stationNameWindow;
    /**
     * Station marker options collected by drawStationMarkers; cleared at the start of each draw
     * before the new ones are gathered.
     */
    private List<OverlayOptions> overlays = new LinkedList<>();

    /**
     * Latest location per car id from the most recent non-empty response; rebuilt in showRealLocs
     * and read by setCarIcon and the bus button.
     */
    private Map<String, RealLocBean> busLocations = new HashMap<>();
    /**
     * Bus whose marker gets the selected icon and whose details fill the bottom panel;
     * CarMarkerManager moves it to the first listed car when it drops out of a refresh.
     */
    private RealLocBean selectedBus;
    /**
     * Set once the delayed camera move to the selected bus has run, so later refreshes do not
     * recenter the camera.
     */
    private boolean cameraCentered = false;

    /**
     * Loop timer created in initEventAndData and started only after the map loads; stopped by
     * errors, status messages and onDestroy.
     */
    private RxTimer refreshTimer;
    /**
     * Created with the activity, so it exists before the first location refresh arrives.
     */
    private CarMarkerManager markerManager = new CarMarkerManager();

    /**
     * 定时刷新车辆位置。
     */
    private RxTimer.OnRxTimerTickListener refreshTickListener = new RxTimer.OnRxTimerTickListener() {
        @Override
        public void onRxTimerTick() {
            // Each tick reloads the same line id that the first load used.
            if (lineId != null) {
                mPresenter.loadRealLocations(lineId);
            }
        }
    };

    /**
     * 等待百度地图加载完成后再加载班车位置。
     */
    private BaiduMap.OnMapLoadedCallback mapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            refreshTimer.start(refreshTickListener);
            mPresenter.loadLineDetail(lineId);
            // Loads once directly, independent of when the timer first ticks.
            mPresenter.loadRealLocations(lineId);
        }
    };

    private BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // Tapping empty map closes whichever info window is open, for a station or a bus.
            baiduMap.hideInfoWindow();
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            // Returning false leaves POI taps unhandled by this listener.
            return false;
        }
    };

    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Every marker tap first pans to the tapped marker; bus taps pan again to the selected
            // bus below.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));

            // Station markers carry a "station" extra set in buildStationOverlays, and bus data is
            // read from the "extra_info" key, so the branch depends on which extra is present.
            final StationBean station = (StationBean) marker.getExtraInfo().getSerializable("station");
            // Defaults to false when the key is missing; it chooses the info-window offset for
            // middle icons versus end-point icons.
            final boolean isMid = marker.getExtraInfo().getBoolean("mid", false);
            final RealLocBean realLocBean = (RealLocBean) marker.getExtraInfo().getSerializable("extra_info");

            if (station != null) {
                // 点击站点，弹出站点名称窗口。
                stationNameWindow.showStationInfo(station, isMid);
            } else if (realLocBean != null) {
                // 点击车辆，切换汽车覆盖物图标，弹出车辆信息窗口。
                if (!selectedBus.getCar().getId().equals(realLocBean.getCar().getId())) {
                    if (selectedBus != null) {
                        // The previously selected car returns to the normal icon before the tapped
                        // one is highlighted.
                        markerManager.setCarIcon(selectedBus.getCar().getId(), R.mipmap.ic_bus_marker_normal);
                    }

                    markerManager.setCarIcon(realLocBean.getCar().getId(), R.mipmap.ic_bus_marker_selected);
                    selectedBus = realLocBean;
                }

                stationNameWindow.showBusInfo(selectedBus);
                // Fills the bottom panel with the tapped car's driver, plate, next station and
                // position.
                showBusInfo(realLocBean);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(selectedBus.getLoc().getLatLng()));
            }

            // Returning true marks the tap as handled.
            return true;
        }
    };

    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Kept for the my-position button, which does nothing until the first location update
            // arrives.
            myLocation = bdLocation;
            // Updates the map's my-location layer on each location update.
            baiduMap.setMyLocationData(BaiduInitializer.toMyLocationData(bdLocation));
        }
    };

    private CarOverlay.OnCarPositionListener carPositionListener = new CarOverlay.OnCarPositionListener() {
        @Override
        public void onCarPositionChanged(String s, LatLng latLng) {
            // Only moves of the selected car matter here: its stored location is updated in place
            // so that the bus window follows the car.
            if (selectedBus != null && selectedBus.getCar().getId().equals(s)) {
                LocationBean location = selectedBus.getLoc();
                if (location != null) {
                    // This changes the same RealLocBean held in busLocations, since both come from
                    // the same response list.
                    location.setLng(latLng.longitude);
                    location.setLat(latLng.latitude);
                    stationNameWindow.showBusInfo(selectedBus);
                }
            }
        }
    };

    @Override
    protected void initInject() {
        // Injects mPresenter through the activity component.
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_realtime_position;
    }

    @Override
    protected void initEventAndData() {
        lineId = getIntent().getStringExtra(EXTRA_LINE_ID);

        // An empty or missing line id ends the activity.
        if (TextUtils.isEmpty(lineId)) {
            finish();
        }

        // Title bar fragment whose title showLineDetail sets to the line name.
        titleBarFragment = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar_fragment);

        // initMapView must run first: it sets baiduMap, which the location-icon call below and all
        // the listeners use.
        initMapView();
        // Station icons are built once here and reused by every buildStationOverlays call.
        startMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_bus_start_marker);
        middleMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_bus_middle_marker);
        endMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_bus_end_marker);

        normalBusIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_bus_marker_normal);
        selectedBusIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_bus_marker_selected);

        // Loop timer using the refresh interval; it is not started until mapLoadedCallback runs.
        refreshTimer = new RxTimer(RxTimer.RxTimerType.loop, REFRESH_INTERVAL_MS);
        // Built here so that its view and icon heights are ready before any marker tap.
        stationNameWindow = new StationNameInfoWindow();

        mOperationInfo.setText("正在查询");
        // Sets a default location icon; loadUserHeader may replace it with the user's avatar once
        // the avatar has loaded.
        BaiduInitializer.setLocationIconResource(baiduMap, R.mipmap.ic_bus_line_location);
        loadUserHeader();
    }

    @Override
    protected void onDestroy() {
        // Unbinds the info window views before the map is destroyed. The timer is stopped so no
        // further presenter loads are triggered after destroy, and no later fix reaches the map.
        stationNameWindow.destroy();
        // Cancels a pending avatar load so its callback cannot reach the destroyed map.
        unsubscribeQuietly(userHeaderSubscription);
        BaiduLocationHelper.getInstance().unregisterLocationListener(locationListener);
        mMapView.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The MapView must receive the activity's pause and resume calls.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    void initMapView() {
        // Creates the map view with no saved options.
        mMapView.onCreate(mContext, null);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);

        baiduMap = mMapView.getMap();
        // The loaded callback starts all data loading; see mapLoadedCallback.
        baiduMap.setOnMapLoadedCallback(mapLoadedCallback);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMarkerClickListener(markerClickListener);
        baiduMap.setOnMapClickListener(mapClickListener);

        // Registered here and unregistered in onDestroy; each location update reaches
        // locationListener.
        BaiduLocationHelper.getInstance().registerLocationListener(locationListener);
    }

    /**
     * 加载用户头像并设置到百度地图上。
     */
    public void loadUserHeader() {
        // Each link of the account chain is null-checked; without a user or an avatar URL, the
        // default location icon stays.
        AccountDataManager accountDataManager = BaseApplication.getAppComponent().accountDataManager();
        if (accountDataManager != null && accountDataManager.getAccount() != null
                && accountDataManager.getAccount().getUser() != null) {
            String avatarUrl = accountDataManager.getAccount().getUser().getAvatar();
            if (!TextUtils.isEmpty(avatarUrl)) {
                // The subscription is kept in a field, so both callbacks can unsubscribe
                // from it once a result or an error arrives.
                userHeaderSubscription = CommonUtil.getLocalUserHeaderImg(mContext, avatarUrl)
                        .subscribe(new Action1<BitmapDescriptor>() {
                            @Override
                            public void call(BitmapDescriptor response) {
                                // Unsubscribes as soon as an icon is delivered.
                                unsubscribeQuietly(userHeaderSubscription);
                                // Skips a null icon or an unset map.
                                if (baiduMap != null && response != null) {
                                    BaiduInitializer.setLocationIcon(baiduMap, response);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable t) {
                                unsubscribeQuietly(userHeaderSubscription);
                                if (t != null) {
                                    t.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Unsubscribes only when a subscription exists and is still active, so calling it twice or
     * with null does nothing.
     */
    private static void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @OnClick({R.id.my_position, R.id.bus_position})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_position:
                // Before the first location update there is no position to move to.
                if (myLocation != null) {
                    BaiduInitializer.moveToLocation(baiduMap, myLocation);
                }
                break;

            case R.id.bus_position:
                // With no car overlays, the button does nothing.
                if (markerManager.hasCars()) {
                    if (selectedBus == null) {
                        // With no bus selected, takes the first key of the HashMap, which has no
                        // fixed order, highlights that car and selects its bean from busLocations.
                        String firstCarID = markerManager.carMarkers.keySet().iterator().next();
                        markerManager.setCarIcon(firstCarID, R.mipmap.ic_bus_marker_selected);
                        selectedBus = busLocations.get(firstCarID);
                    }
                    // Pans to the selected bus's last known position.
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(selectedBus.getLoc().getLatLng()));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void showLineDetail(LineDetailResponse response) {
        // Sets the title to the line name, then draws the stations and the route.
        titleBarFragment.setTitle(response.getLine().getLineName());
        drawStationMarkers(response);
        drawRoute(response);
    }

    @Override
    public void showRealLocs(LineRealLocResponse response) {
        // A null or empty list shows the no-bus layout and leaves the existing overlays,
        // busLocations and selectedBus unchanged.
        if (response.getRealLocList() == null || response.getRealLocList().size() == 0) {
            mLoutNoBus.setVisibility(View.VISIBLE);
            mLoutHasBus.setVisibility(View.GONE);
            mOperationInfo.setText(mContext.getString(R.string.no_operation));
        } else {
            mLoutNoBus.setVisibility(View.GONE);
            mLoutHasBus.setVisibility(View.VISIBLE);

            // Cleared before refilling, so cars missing from this response are dropped; updateCars
            // removes their overlays.
            busLocations.clear();
            for (RealLocBean realLoc : response.getRealLocList()) {
                // Keyed by car id; if an id repeats, the last entry is kept.
                busLocations.put(realLoc.getCar().getId(), realLoc);
            }
            // Passes the same list, so the manager sees the same bean objects that are stored in
            // busLocations.
            markerManager.updateCars(response.getRealLocList());
        }
    }

    /**
     * 显示车辆信息。
     */
    private void showBusInfo(RealLocBean realLocBean) {
        // Joins driver and plate with a middle dot; the next station and current position fill
        // formatted string resources.
        mTvBusName.setText(realLocBean.getCar().getDriver() + " · " + realLocBean.getCar().getPlate());
        mTvBusInfo.setText(String.format(getString(R.string.real_time_position_info), realLocBean.getNextStationName
                ()));
        mTvBusLoc.setText(String.format(getString(R.string.real_time_bus_position), realLocBean.getCurPos()));
    }

    @Override
    public void showError2(String message) {
        // Stops the refresh loop so that no more loads run after an error.
        refreshTimer.stop();
        mOperationInfo.setText(message);
    }

    @Override
    public void showStatus(String message) {
        // A status message also stops the refresh loop and replaces the status text.
        refreshTimer.stop();
        mOperationInfo.setText(message);
    }

    private void drawStationMarkers(LineDetailResponse stations) {
        // Clears only the options list from the previous draw; markers already added to the map
        // are not removed by this.
        overlays.clear();
        // Scratch list reused for the start, end and middle station groups, cleared between each
        // group.
        List<StationBean> stationBeans = new ArrayList<>();
        List<OverlayOptions> startOverlays;
        List<OverlayOptions> midOverlays;
        List<OverlayOptions> endOverlays;

        List<LatLng> latLngs = new ArrayList<>();

        // 第一个站
        if (stations.getDeparture() != null && !stations.getDeparture().isEmpty()) {
            // The start marker is the first departure station.
            stationBeans.add(stations.getDeparture().get(0));
            startOverlays = buildStationOverlays(stationBeans, startMarkerIcon, false);
            overlays.addAll(startOverlays);
        }

        stationBeans.clear();
        // 最后一个站
        if (stations.getDestination() != null && !stations.getDestination().isEmpty()) {
            // The end marker is the last destination station.
            stationBeans.add(stations.getDestination().get(stations.getDestination().size() - 1));
            endOverlays = buildStationOverlays(stationBeans, endMarkerIcon, false);
            overlays.addAll(endOverlays);
        }

        stationBeans.clear();
        // 中间站
        if (stations.getDeparture() != null && stations.getDestination() != null
                && stations.getDeparture().size() + stations.getDestination().size() >= 2) {
            stationBeans.addAll(stations.getDeparture());
            stationBeans.addAll(stations.getDestination());
            stationBeans.remove(0);
            stationBeans.remove(stationBeans.size() - 1);
            midOverlays = buildStationOverlays(stationBeans, middleMarkerIcon, true);
            overlays.addAll(midOverlays);
        }

        // Adds the start, end and middle markers in one call.
        baiduMap.addOverlays(overlays);

        // 将地图中心点定为各个点的中央
        if (stations.getDeparture() != null) {
            for (StationBean station : stations.getDeparture()) {
                latLngs.add(new LatLng(station.getLocation().getLat(), station.getLocation().getLng()));
            }
        }
        if (stations.getDestination() != null) {
            for (StationBean station : stations.getDestination()) {
                latLngs.add(new LatLng(station.getLocation().getLat(), station.getLocation().getLng()));
            }
        }
        // zoomToSpan is only called when there is at least one point.
        if (latLngs.size() > 0) {
            BaiduInitializer.zoomToSpan(baiduMap, latLngs);
        }
    }

    /**
     * Requests a driving route from the first valid stop to the last, through every valid stop
     * between them, and draws the first returned route line as an arrow-textured polyline when the
     * search answers.
     */
    public void drawRoute(LineDetailResponse line) {
        if (line != null) {
            List<StationBean> stops = new LinkedList<>();
            List<StationBean> up = line.getDeparture();
            List<StationBean> down = line.getDestination();

            if (up != null && up.size() != 0) {
                for (StationBean station : up) {
                    // A stop counts only if it has a location whose longitude and latitude are
                    // both above zero; zero or negative coordinates are skipped.
                    if (station.getLocation() != null
                            && !(station.getLocation().getLng() <= 0.0) && !(station.getLocation().getLat() <= 0.0)) {
                        stops.add(station);
                    }
                }
            }

            if (down != null && down.size() != 0) {
                for (StationBean station : down) {
                    if (station.getLocation() != null
                            && !(station.getLocation().getLng() <= 0.0) && !(station.getLocation().getLat() <= 0.0)) {
                        stops.add(station);
                    }
                }
            }

            // A route needs at least two stops. Example: stops [A,B,C,D] give from A, to D and
            // waypoints [B,C].
            if (stops.size() >= 2) {
                LatLng from = stops.get(0).getLocation().getLatLng();
                LatLng to = stops.get(stops.size() - 1).getLocation().getLatLng();
                List<LatLng> middles = new ArrayList<>();
                for (int i = 1; i < stops.size() - 1; i++) {
                    middles.add(stops.get(i).getLocation().getLatLng());
                }

                BaiduInitializer.searchDrivingRoute(from, to, middles, true, new DrivingRouteResultListener() {
                    @Override
                    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                        // A result with no route lines draws nothing.
                        if (drivingRouteResult != null && drivingRouteResult.getRouteLines() != null &&
                                drivingRouteResult.getRouteLines().size() != 0) {

                            // Only the first route line is drawn.
                            PolylineOptions options = BaiduInitializer.buildRoutePolyline(drivingRouteResult.getRouteLines().get(0),
                                    BitmapDescriptorFactory.fromAsset("ic_line_arrow.png"));

                            if (options != null) {
                                baiduMap.addOverlay(options);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds one marker option per station with positive coordinates, attaching the station and a
     * mid flag as extras that markerClickListener reads back.
     */
    private List<OverlayOptions> buildStationOverlays(List<StationBean> stations, BitmapDescriptor icon, boolean isMid) {
        List<OverlayOptions> overlays = new ArrayList<>();
        MarkerOptions option;
        for (StationBean station : stations) {
            if (station.getLocation() != null
                    && !(station.getLocation().getLat() <= 0.0) && !(station.getLocation().getLng() <= 0.0)) {
                // 将StationBean放入Bundle，作为标记的额外信息。
                Bundle bundle = new Bundle();
                bundle.putSerializable("station", station);
                if (isMid) {
                    // Middle stations use buildCenteredMarker and end points use
                    // buildBottomMarker; showStationInfo offsets the window by half the middle
                    // icon height or by the full end icon height to suit each.
                    option = BaiduInitializer.buildCenteredMarker(station.getLocation().getLatLng(), icon, bundle);
                    bundle.putBoolean("mid", true);
                } else {
                    option = BaiduInitializer.buildBottomMarker(station.getLocation().getLatLng(), icon, bundle);
                    bundle.putBoolean("mid", false);
                }
                overlays.add(option);
            }
        }
        return overlays;
    }

    /**
     * Opens this screen for one line; the id must be non-empty, or initEventAndData finishes the
     * activity.
     */
    public static void start2(Context context, String lineId) {
        Intent intent = new Intent(context, RealTimePositionActivity.class);
        intent.putExtra(EXTRA_LINE_ID, lineId);
        context.startActivity(intent);
    }

    /**
     * Keeps one car overlay per car id in step with each location list and keeps selectedBus
     * valid, using the activity's map, context and fields.
     */
    private class CarMarkerManager {
        // carId: baiduOverlay
        private Map<String, CarOverlay> carMarkers = new HashMap<>();

        /**
         * Expects a non-empty list, because bean.get(0) is read when no bus is selected or when
         * the selected one is gone.
         */
        private void updateCars(List<RealLocBean> bean) {
            // Overlays kept or created in this round collect here; whatever remains in carMarkers
            // afterwards belongs to cars that are no longer reported.
            Map<String, CarOverlay> newMap = new HashMap<>();

            if (selectedBus == null) {
                selectedBus = bean.get(0);
            } else {
                boolean changed = false; // 选中的汽车是否还在更新后的汽车队列中。
                for (RealLocBean loc : bean) {
                    // Points selectedBus at the fresh bean for the same car id, so later reads use
                    // the new position.
                    if (loc.getCar().getId().equals(selectedBus.getCar().getId())) {
                        selectedBus = loc;
                        changed = true;
                    }
                }

                if (!changed) {
                    // Falls back to the first listed car when the selected one has left the list.
                    // Example: with car X selected, a new list [Y,Z] selects Y.
                    selectedBus = bean.get(0);
                }
            }

            for (RealLocBean car : bean) {
                CarOverlay overlay = carMarkers.get(car.getCar().getId());
                if (overlay == null) {
                    // A new overlay gets the selected icon only if its bean equals selectedBus,
                    // which was just taken from this same list.
                    if (car.equals(selectedBus)) {
                        overlay = new CarOverlay(mContext, baiduMap, car.getCar().getId(), R.mipmap
                                .ic_bus_marker_selected, car);
                        overlay.setAnimated(false);
                    } else {
                        overlay = new CarOverlay(mContext, baiduMap, car.getCar().getId(), R.mipmap
                                .ic_bus_marker_normal, car);
                        overlay.setAnimated(false);
                    }
                    overlay.setOnCarPositionListener(carPositionListener);
                    newMap.put(car.getCar().getId(), overlay);
                    // Places the new overlay at the car's current position.
                    overlay.updatePosition(new CarPosition(car.getCar().getId(), car.getLoc().getLatLng(), 0));
                } else {
                    // An existing overlay moves to the new position and receives the new bean as
                    // extra info.
                    overlay.updatePosition(new CarPosition(car.getCar().getId(), car.getLoc().getLatLng(), 0));
                    overlay.updateExtraInfo(car);
                    newMap.put(car.getCar().getId(), overlay);
                    // Removing the entry from carMarkers marks it as still in use, so the cleanup
                    // loop below leaves it on the map.
                    carMarkers.remove(car.getCar().getId());
                }
            }

            // 删除carMarkers中所有剩余的标志。这些汽车已不在当前的线路上。
            for (String carId : carMarkers.keySet()) {
                carMarkers.get(carId).remove();
            }

            // carMarkers is refilled in place, because setCarIcon and the bus button read this
            // same map.
            carMarkers.clear();
            carMarkers.putAll(newMap);

            // After a refresh, the bottom panel shows the selected bus.
            showBusInfo(selectedBus);
            if (!cameraCentered) {
                // Pans to the selected bus after a 500 ms delay. cameraCentered is set only inside
                // the tick, so any refresh that arrives before it fires schedules another delayed
                // pan.
                new RxTimer(RxTimer.RxTimerType.delay, 500).start(new RxTimer.OnRxTimerTickListener() {
                    @Override
                    public void onRxTimerTick() {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(selectedBus.getLoc().getLatLng()));
                        cameraCentered = true;
                    }
                });
            }
        }

        /**
         * 更新指定汽车的图标（默认正常图标和选中图标）。
         *
         * @param carId     汽车ID
         * @param drawResId 图标。
         */
        private void setCarIcon(String carId, int drawResId) {
            // Expects carId to have an overlay; the car's latest bean from busLocations is passed
            // along with the new icon.
            CarOverlay overlay = carMarkers.get(carId);
            overlay.updateIcon(drawResId, busLocations.get(carId));
        }

        /**
         * 是否有汽车正在显示。
         *
         * @return boolean
         */
        private boolean hasCars() {
            return carMarkers.size() > 0;
        }

        /**
         * Removes every car overlay from the map but leaves the entries in carMarkers.
         */
        private void hideAll() {
            for (String carId : carMarkers.keySet()) {
                carMarkers.get(carId).remove();
            }
        }
    }

    /**
     * Builds info windows from one inflated view. Its text is either a station's short name or a
     * bus's current position, and the window is raised above the tapped point by an offset taken
     * from the icon's bitmap height.
     */
    public class StationNameInfoWindow {
        @BindView(R.id.tv_station_name)
        TextView mStationName;

        private View infoView;
        private Unbinder unbinder;

        private int halfStationIconHeight;
        private int endIconHeight;
        private int halfBusIconHeight;

        public StationNameInfoWindow() {
            // Inflated once and reused for every window shown.
            infoView = View.inflate(mContext, R.layout.window_shuttle_station_marker, null);
            // These bindings are released in destroy, which onDestroy calls.
            unbinder = ButterKnife.bind(this, infoView);

            // Decoded only to measure heights; a failed decode leaves that height at 0, so the
            // window then sits on the marker's point.
            Bitmap midMarker = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_bus_middle_marker);
            Bitmap endMarker = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_bus_end_marker);
            Bitmap busMarker = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_bus_marker_normal);

            if (midMarker != null) {
                halfStationIconHeight = midMarker.getHeight() / 2;
            }

            if (endMarker != null) {
                endIconHeight = endMarker.getHeight();
            }

            if (busMarker != null) {
                halfBusIconHeight = busMarker.getHeight() / 2;
            }
        }

        private void destroy() {
            unbinder.unbind();
        }

        /**
         * 显示站点信息窗口。
         */
        private void showStationInfo(StationBean station, boolean isMid) {
            mStationName.setText(station.getShortName());
            InfoWindow infoWindow;
            if (isMid) {
                // A negative y offset lifts the window. Example: a 40px middle icon gives
                // halfStationIconHeight 20, so the window sits 20px above the station point.
                infoWindow = new InfoWindow(infoView, station.getLocation().getLatLng(), -halfStationIconHeight);
            } else {
                // Start and end stations use the full end-icon height as the offset.
                infoWindow = new InfoWindow(infoView, station.getLocation().getLatLng(), -endIconHeight);
            }
            baiduMap.showInfoWindow(infoWindow);
        }

        /**
         * 显示汽车信息窗口。
         */
        private void showBusInfo(RealLocBean realLoc) {
            mStationName.setText(realLoc.getCurPos());
            // Bus windows rise by half the bus icon height.
            InfoWindow infoWindow = new InfoWindow(infoView, realLoc.getLoc().getLatLng(), -halfBusIconHeight);
            baiduMap.showInfoWindow(infoWindow);
        }
    }
}
