/*
 * Shows one bus line on a Baidu map and drives the ride request flow for it. onCreate reads the
 * line from the intent and binds the views, then builds the Other ride-state helper and hooks the
 * map callbacks. Only after the map has loaded are the station markers added, the driving route
 * through all stations requested, and bus position polling started. Each marker object stores
 * itself in its overlay's extra-info Bundle under "marker", so the shared click listener can cast
 * it back and dispatch. Station selection, the ride button, the stored ride timer and the station
 * info windows all meet in Other.
 */
package ixmeren.client.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.google.common.eventbus.Subscribe;

import normenex.baidu.map.BaiduLocationManager;
import normenex.baidu.map.MapTools;
import normenex.baidu.map.OnGetRoutePlanResultListenerImp;
import normenex.hgt.android.R;
import normenex.hgt.android.events.UserLogoutEvent;
import normenex.hgt.android.utils.ShowToastTool;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.dialogs.WheelChooseDialog;
import normenex.hgt.dialogs.WheelChooseEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.framework.hollo.network.OnRequestFinishListener;
import lib.framework.hollo.network.ResponsAttachInfo;
import lib.framework.hollo.utils.PhoneUtils;
import lib.framework.hollo.widgets.FrmkProgressDialog;
import lib.framework.hollo.widgets.dialogs.CustomDialogBuilder;
import lib.framework.hollo.widgets.dialogs.CustomDialogListener;

import ixmeren.client.dialogs.RideAlertDialog;
import ixmeren.client.http.HttpRequestHelper;
import ixmeren.client.http.response.ObtainBusPositionResponse;
import ixmeren.client.models.SGBusPosition;
import ixmeren.client.models.SGLineInfo;
import ixmeren.client.models.SGRideInfo;
import ixmeren.client.models.SGStationInfo;

/**
 * Every MapView lifecycle call is forwarded from the matching activity callback, and the map must
 * see onCreate before getMap is used.
 */
public class SGLineMapActivity extends HgtAppActivity {

    @Bind(R.id.sg_line_mapview)
    MapView mMapView;

    @Bind(R.id.location_btn)
    ImageView locationBtn;

    /**
     * 选择站点按钮
     */
    @Bind(R.id.choose_station_btn)
    TextView chooseStationBtn;
    /**
     * 乘车按钮
     */
    @Bind(R.id.immediately_ride_btn)
    TextView immediatelyRideBtn;

    /**
     * Read once in onCreate from the "SGLineInfo" extra. The title, markers, route, polling and
     * ride requests all read it, so it must be set before initBaiduMap runs and before Other is
     * built.
     */
    private SGLineInfo lineInfo;

    private BaiduMap mBaiduMap;

    /**
     * Holds one marker per effective station, and each marker's id is its index in
     * getEffectiveStations.
     */
    private List<StationMarker> stationMarkers = new ArrayList<>();
    /**
     * Holds the bus markers currently shown. handleBusPositions rebuilds this list on every poll.
     */
    private List<BusMarker> busMarkers = new ArrayList<>();

    /**
     * Main-thread handler that runs Other.timeClocker. onDestroy removes that callback so reset
     * never touches destroyed views.
     */
    private Handler mHandler = new Handler();

    private Other mOther;

    /**
     * Stays null until the map-loaded callback runs, which is why onDestroy checks it first.
     */
    private BusPositionController mBusPositionController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sg_line_map_layout);
        ButterKnife.bind(this);
        // Registers the activity for UserLogoutEvent. Other registers itself separately for wheel
        // selections.
        getEventBus().register(this);

        mMapView.onCreate(this, savedInstanceState);
        lineInfo = (SGLineInfo) getIntent().getExtras().getSerializable("SGLineInfo");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(lineInfo.getName());
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Must come after ButterKnife.bind and the lineInfo read, because the constructor sets
        // listeners on the bound buttons and init reads the effective stations.
        mOther = new Other();

        mBaiduMap = mMapView.getMap();

        initBaiduMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the location listener keeps later location updates from adding overlays to a
        // destroyed map.
        BaiduLocationManager.getInstance().removeLocationListener(locationMarker);
        if (mBusPositionController != null) {
            // Clearing the flag does not cancel a queued run. The next run or the in-flight
            // response sees false and stops without rescheduling.
            mBusPositionController.isRunning = false;
        }

        mMapView.onDestroy();
        mHandler.removeCallbacks(mOther.timeClocker);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Subscribe
    public void onUserLogoutEvent(UserLogoutEvent event) {
        finish();
    }

    private void initBaiduMap() {
        mMapView.showZoomControls(false);
        mBaiduMap.setOnMapLoadedCallback(mapLoadedListener);
        mBaiduMap.setOnMarkerClickListener(markerClickListener);
        // The location marker takes id 0. The station click loop compares ids only within
        // stationMarkers, so this id is never checked against a station's.
        locationMarker = new LocationMarker(0);
        BaiduLocationManager.getInstance().addLocationListener(locationMarker);
    }

    /**
     * Base for map markers. A subclass puts itself into bundle under "marker", and that bundle
     * travels with its overlay, so markerClickListener can read it back with getSerializable and
     * cast it. The hooks do nothing by default, so a subclass handles only the actions it needs.
     */
    abstract class MarkerAction implements Serializable {
        protected int id;
        protected Bundle bundle = new Bundle();
        protected MarkerOptions options;
        protected Marker mMarker;

        private MarkerAction(int id) {
            this.id = id;
        }

        protected void onClick() {

        }

        protected void hideInfowindow() {

        }

        protected void showInfowindow() {

        }

        protected void remove() {

        }
    }

    private BaiduMap.OnMapLoadedCallback mapLoadedListener = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            if (mBaiduMap != null) {
                // Starts the camera at two thirds of the maximum zoom. For example, a maximum of
                // 21 gives 14. The route callback later replaces this with a span over the
                // effective stations.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mBaiduMap.getMaxZoomLevel() * 0.6666667f));
                // Markers go only on effective stations, with ids 0 to size-1 in list order.
                List<SGStationInfo> stationInfos = lineInfo.getEffectiveStations();
                int size = stationInfos.size();
                for (int i = 0; i < size; i++) {
                    SGStationInfo stationInfo = stationInfos.get(i);
                    StationMarker marker = new StationMarker(stationInfo, i);
                    marker.addToMapView();
                    stationMarkers.add(marker);
                }

                // The route uses all stations: the first is the origin, the last is the
                // destination, and the ones between are pass-by points. With two stations passBy
                // stays empty, and with one station from and to are the same point. An empty list
                // fails at get(0).
                stationInfos = lineInfo.getAllStations();
                size = stationInfos.size();
                List<LatLng> passBy = new ArrayList<LatLng>();
                LatLng from = stationInfos.get(0).getLocation().getLatlng();
                LatLng to = stationInfos.get(size - 1).getLocation().getLatlng();
                for (int i = 1; i < size - 1; i++) {
                    passBy.add(stationInfos.get(i).getLocation().getLatlng());
                }

                MapTools.loadDriveringRoute(from, to, passBy, routePlanResultListener);
                // Polling begins here, so bus markers never appear before the station markers and
                // map status have been set.
                mBusPositionController = new BusPositionController();
            }
        }
    };

    private OnGetRoutePlanResultListener routePlanResultListener = new OnGetRoutePlanResultListenerImp() {
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            if (mBaiduMap != null) {
                // Draws only the first returned route line, at width 10. A null or empty result
                // leaves the map with markers only.
                if (drivingRouteResult != null && drivingRouteResult.getRouteLines() != null && drivingRouteResult.getRouteLines().size() != 0) {
                    DrivingRouteLine routeLine = drivingRouteResult.getRouteLines().get(0);
                    int lineColor = resources.getColor(R.color.color1);
                    MapTools.createDrivingRouteLine(mBaiduMap, routeLine, lineColor, 10);

                    List<LatLng> latLngs = new ArrayList<LatLng>();
                    List<SGStationInfo> stationInfos = lineInfo.getEffectiveStations();
                    for (SGStationInfo stationInfo : stationInfos) {
                        latLngs.add(stationInfo.getLocation().getLatlng());
                    }

                    // Fits the camera to the effective stations rather than to the whole route.
                    MapTools.zoomToSpan(mBaiduMap, latLngs);

                }
            }
        }
    };

    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Every clickable overlay is expected to carry a "marker" entry in its extra info.
            MarkerAction markerAction = (MarkerAction) marker.getExtraInfo().getSerializable("marker");
            if (markerAction instanceof StationMarker) {
                // Hides the info window of every other station marker so that only the clicked
                // station's window stays open. Bus clicks leave the station windows alone.
                for (StationMarker m : stationMarkers) {
                    if (m.id != markerAction.id) {
                        m.hideInfowindow();
                    }
                }
            } else if (markerAction instanceof BusMarker) {
            }

            markerAction.onClick();
            // Returning true marks the click as handled by this listener.
            return true;
        }
    };

    /**
     * The station's info window is part of the marker's own view. Showing or hiding it changes the
     * visibility of that view and then rebuilds the overlay from mView, so the change appears on
     * the map only after addToMapView.
     */
    private class StationMarker extends MarkerAction {

        private SGStationInfo stationInfo;

        private View mView;

        private View infoWindowView;
        private TextView titleText;
        private TextView msgText;

        private ImageView icon;

        private StationMarker(SGStationInfo stationInfo, int id) {
            super(id);
            this.stationInfo = stationInfo;
            bundle.putSerializable("marker", this);

            // Inflated with no parent, and the view is only ever used as marker content.
            mView = View.inflate(SGLineMapActivity.this, R.layout.sg_station_marker_view, null);
            infoWindowView = mView.findViewById(R.id.info_window_view);
            titleText = (TextView) mView.findViewById(R.id.title_text);
            msgText = (TextView) mView.findViewById(R.id.msg_text);

            icon = (ImageView) mView.findViewById(normenex.widgets.R.id.icon);
            titleText.setText(stationInfo.getName());
            msgText.setText(stationInfo.getLocation().getName());
        }

        @Override
        protected void onClick() {
            showInfowindow();
        }

        @Override
        protected void hideInfowindow() {
            infoWindowView.setVisibility(View.GONE);
            // Rebuilds the overlay even when the window was already hidden, so each selection
            // rebuilds every station overlay.
            addToMapView();
        }

        @Override
        protected void showInfowindow() {
            infoWindowView.setVisibility(View.VISIBLE);
            addToMapView();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(stationInfo.getLocation().getLatlng()));
        }

        private void addToMapView() {
            if (mMarker != null) {
                mMarker.remove();
            }
            // The anchor (0.5, 1.0) puts the bottom centre of the view on the station's
            // coordinate.
            options = MapTools.createMarkerOptions(stationInfo.getLocation().getLatlng(), mView, bundle, 1, 0.5f, 1.0f);
            mMarker = (Marker) mBaiduMap.addOverlay(options);
        }

    }

    /**
     * A bus marker has two parts: an icon overlay that moves and turns with the bus, and a
     * separate info window view added straight into the MapView. The view's Boolean tag records
     * whether that window is open, so a position update can move an open window along with the
     * bus.
     */
    private class BusMarker extends MarkerAction {

        private SGBusPosition busPosition;

        private View mView;

        private View infowindowView;
        private TextView text;
        private ImageView img;

        private ImageView icon;


        private int busIconHeight;
        private MarkerOptions markerOptions;

        private BusMarker(int id) {
            super(id);
            bundle.putSerializable("marker", this);

            mView = View.inflate(SGLineMapActivity.this, R.layout.sg_bus_marker_view, null);
            // The tag must hold a Boolean before onBusPositionChanged casts it.
            mView.setTag(false);
            infowindowView = mView.findViewById(R.id.infowindow_view);
            text = (TextView) mView.findViewById(normenex.widgets.R.id.text);
            img = (ImageView) mView.findViewById(R.id.img);
            icon = (ImageView) mView.findViewById(normenex.widgets.R.id.icon);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials the driver of the bus position held when the button is tapped.
                    PhoneUtils.callPhone(SGLineMapActivity.this, busPosition.getBus().getDriverPhone());
                }
            });
        }

        @Override
        public void onClick() {
            // The overlay is created only in onBusPositionChanged, so busPosition is normally set
            // by the time a click arrives.
            if (busPosition != null && mMapView != null) {
                showInfoWindow();
            }
        }

        @Override
        protected void hideInfowindow() {
            mMapView.removeView(mView);
            mView.setTag(false);
        }

        @Override
        protected void remove() {
            // Removes both the overlay and the open window. It does not reset markerOptions.
            if (mMarker != null) {
                mMarker.remove();
            }
            if (mMapView != null) {
                mMapView.removeView(mView);
                mView.setTag(false);
            }
        }

        private void showInfoWindow() {
            // Removing the view first keeps repeated calls from adding mView to the MapView twice.
            mMapView.removeView(mView);

            Bitmap markerBm = BitmapFactory.decodeResource(resources, R.mipmap.ic_map_bus);
            // The bitmap is decoded only to measure it. Half its height becomes the upward offset
            // because the icon is anchored at its centre. For example, a 60 px icon gives yOffset
            // -30, which puts the window's anchor at the icon's top edge.
            int halfMarkerHeight = markerBm.getHeight() / 2;
            markerBm.recycle();

            MapViewLayoutParams layoutParams = new MapViewLayoutParams.Builder() //
                    .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode) //
                    .position(busPosition.getLocation().getLatlng()) //
                    .yOffset(-halfMarkerHeight) //
                    .build();
            mMapView.addView(mView, layoutParams);
            // Tagging true makes each later position update re-show the window and re-centre the
            // map on the bus.
            mView.setTag(true);

            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(busPosition.getLocation().getLatlng());
            mBaiduMap.animateMapStatus(mapStatusUpdate);
        }


        /**
         * The first call creates a centre-anchored icon overlay. Later calls only move and turn
         * the existing marker and refresh the location text.
         */
        private void onBusPositionChanged(SGBusPosition busPosition) {
            this.busPosition = busPosition;
            this.text.setText(busPosition.getLocation().getName());
            if (markerOptions == null) {
                markerOptions = MapTools.createMarkerOptions(busPosition.getLocation().getLatlng(), R.mipmap.ic_map_bus, 5, bundle);
                mMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
                mMarker.setAnchor(0.5f, 0.5f);
            }

            mMarker.setPosition(busPosition.getLocation().getLatlng());
            // The rotation is 360 minus the reported direction. For example, a direction of 90
            // gives a rotation of 270.
            mMarker.setRotate(360.0f - busPosition.getDirection());

            if ((Boolean) mView.getTag()) {
                showInfoWindow();
            }
        }


        private void addToMapView() {
        }

    }

    /**
     * Scratch collections for handleBusPositions, reused across polls and emptied at the end of
     * each non-empty update.
     */
    private Map<String, SGBusPosition> tmpMap = new HashMap<String, SGBusPosition>();
    private List<BusMarker> keepList = new ArrayList<BusMarker>();
    private List<BusMarker> deltList = new ArrayList<BusMarker>();


    /**
     * Runs a self-rescheduling polling loop. run sends one request, and the response schedules the
     * next run delayMillis later. At most one request is in flight at a time, and the 3 s gap is
     * counted from each response, not from each request.
     */
    private class BusPositionController implements Runnable, OnRequestFinishListener<ObtainBusPositionResponse> {

        private Handler mHandler = new Handler();

        private boolean isRunning = true;

        private int delayMillis = 3000;


        private BusPositionController() {
            // A zero delay starts the first request on the next pass of the main loop rather than
            // inside the constructor.
            mHandler.postDelayed(this, 0);
        }

        @Override
        public void run() {
            if (isRunning) {
                HttpRequestHelper.obtainBusPositions(lineInfo.getId(), this);
            } else {
                mHandler.removeCallbacks(this);
            }
        }

        @Override
        public void onRequestFinished(ObtainBusPositionResponse response, ResponsAttachInfo info, VolleyError err) {
            if (!isRunning) {
                mHandler.removeCallbacks(this);
            } else {
                // Bus markers change only when the code is 0. A code 0 with a null response yields
                // null positions, which removes every bus marker.
                if (info != null && info.getCode() == 0) {
                    List<SGBusPosition> positions = null;
                    if (response != null) {
                        positions = response.getPositions();
                    }
                    handleBusPositions(positions);
                }
                // The loop reschedules after failures too, so polling continues until isRunning is
                // cleared.
                mHandler.postDelayed(this, delayMillis);
            }
        }


        /**
         * Matches buses by bus id. For example, with markers for A and B and positions for B and
         * C, B's marker is updated and kept, A's marker is removed and placed in deltList, and C's
         * position goes to the object taken from deltList. busMarkers ends as [B, that object].
         */
        private void handleBusPositions(List<SGBusPosition> positions) {
            if (positions == null || positions.size() == 0) {
                if (busMarkers.size() != 0) {
                    for (BusMarker busMarker : busMarkers) {
                        busMarker.remove();
                    }
                    busMarkers.clear();
                }
            } else {
                for (SGBusPosition position : positions) {
                    // A duplicate bus id in one response leaves only its last position.
                    tmpMap.put(position.getBus().getId(), position);
                }

                for (BusMarker marker : busMarkers) {
                    // Each marker in busMarkers has already been through onBusPositionChanged, so
                    // its busPosition is set.
                    if (tmpMap.containsKey(marker.busPosition.getBus().getId())) {
                        // Removing the matched entry leaves tmpMap holding only the buses that
                        // have no marker yet.
                        SGBusPosition position = tmpMap.remove(marker.busPosition.getBus().getId());
                        marker.onBusPositionChanged(position);
                        keepList.add(marker);
                    } else {
                        marker.remove();
                        deltList.add(marker);
                    }
                }

                if (tmpMap.size() != 0) {
                    BusMarker busMarker;
                    Collection<SGBusPosition> values = tmpMap.values();
                    for (SGBusPosition position : values) {
                        // Reuse a removed marker when one is available
                        if (deltList.size() == 0) {
                            // A new marker's id is the hash code of its bus id.
                            busMarker = new BusMarker(position.getBus().getId().hashCode());
                        } else {
                            busMarker = deltList.remove(0);
                            busMarker.markerOptions = null;
                        }
                        busMarker.onBusPositionChanged(position);
                        keepList.add(busMarker);
                    }
                }

                // Swaps in the kept markers and clears every scratch collection, so the next poll
                // starts empty.
                busMarkers.clear();
                busMarkers.addAll(keepList);
                keepList.clear();
                deltList.clear();
                tmpMap.clear();
            }
        }
    }


    /**
     * Holds the ride state. mStationInfo is the station with an active ride request, and
     * curStationInfo is the station currently picked in the wheel. The ride button shows the
     * riding state only when the two match.
     */
    private class Other implements View.OnClickListener, RideAlertDialog.OnActionListener {
        private SGStationInfo mStationInfo;
        private SGStationInfo curStationInfo;
        private SGRideInfo rideInfo;
        private FrmkProgressDialog progressDialog;

        private Other() {
            // The progress dialog cannot be dismissed, so the user waits for the noticeRide
            // response.
            progressDialog = new FrmkProgressDialog(SGLineMapActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            chooseStationBtn.setOnClickListener(this);
            immediatelyRideBtn.setOnClickListener(this);

            getEventBus().register(this);

            init();
        }


        /**
         * Restores a stored ride. If its end time has passed, the stored value is cleared.
         * Otherwise rideInfo is restored, the stored station is looked up among the effective
         * stations, and timeClocker is scheduled after the stored interval. If the station is not
         * found, only rideInfo is restored and the buttons keep their default look.
         */
        private void init() {
            RideAlertDialog.RideDialogValue value = RideAlertDialog.getRideDialogValue(SGLineMapActivity.this);
            if (value != null) {
                boolean clear = value.getEndMesc() <= System.currentTimeMillis();
                if (clear) {
                    RideAlertDialog.clearRideDialogValue(SGLineMapActivity.this);
                } else {
                    rideInfo = value.getRideInfo();

                    List<SGStationInfo> stationInfos = lineInfo.getEffectiveStations();

                    for (SGStationInfo info : stationInfos) {
                        if (info.getId().equals(value.getStationId())) {
                            mStationInfo = info;
                            break;
                        }
                    }

                    if (mStationInfo != null) {
                        curStationInfo = mStationInfo;
                        chooseStationBtn.setText(mStationInfo.getName());
                        immediatelyRideBtn.setBackgroundResource(R.drawable.btn_orange_2_rad);
                        immediatelyRideBtn.setText("正在乘车");
                        mHandler.postDelayed(timeClocker, value.getInterval());
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.choose_station_btn:
                    onChooseStation();
                    break;
                case R.id.immediately_ride_btn:
                    onImmediatelyRide();
                    break;
            }
        }

        private void onChooseStation() {
            List<SGStationInfo> stationInfos = lineInfo.getEffectiveStations();
            ArrayList<String> stationNames = new ArrayList<String>();
            int index = 0;
            // The index follows the current station when one is set. With no selection it ends on
            // the last station, so five stations give index 4.
            for (int i = 0; i < stationInfos.size(); i++) {
                SGStationInfo stationInfo = stationInfos.get(i);
                stationNames.add(stationInfo.getName());
                if (curStationInfo == null) {
                    index = i;
                } else {
                    if (curStationInfo.getId().equals(stationInfo.getId())) {
                        index = i;
                    }
                }
            }

            // For type 1 lines the last station is dropped from the wheel. The earlier names keep
            // their positions, so a selected index still maps straight back into
            // getEffectiveStations.
            if (lineInfo.getType() == 1) {
                int position = stationNames.size() - 1;
                if (index == position && position > 0) {
                    index = position - 1;
                }
                stationNames.remove(position);
            }

            WheelChooseDialog.openDialog(SGLineMapActivity.this, stationNames, index, "SGStationInfo", 1);
        }

        private void onImmediatelyRide() {
            // Three cases follow. No selection shows a toast. No active ride sends a request. With
            // an active ride, the same station reopens the ride dialog with the stored interval,
            // and a different station asks for confirmation, clears the stored ride, and sends a
            // new request.
            if (curStationInfo == null) {
                ShowToastTool.showMsgShort(SGLineMapActivity.this, R.string.toast_msg_43);
            } else {
                RideAlertDialog.RideDialogValue value = RideAlertDialog.getRideDialogValue(SGLineMapActivity.this);
                if (mStationInfo == null || value == null) {
                    requestRide();
                } else {
                    if (mStationInfo.getId().equals(curStationInfo.getId())) {

                        RideAlertDialog.open(SGLineMapActivity.this, lineInfo.getId(), mStationInfo, rideInfo, value.getInterval(), this);

                    } else {
                        showWarningAlert(new CustomDialogListener() {
                            @Override
                            public void onDialogAction(Dialog dialog, boolean isOk) {
                                dialog.dismiss();
                                if (isOk) {
                                    RideAlertDialog.clearRideDialogValue(SGLineMapActivity.this);
                                    requestRide();
                                }
                            }
                        });
                    }
                }
            }
        }

        private void showWarningAlert(CustomDialogListener listener) {
            CustomDialogBuilder builder = new CustomDialogBuilder(SGLineMapActivity.this);
            builder.title("提示");
            builder.msg("您要重新发起乘车请求吗？");
            builder.positive("确认");
            builder.negative("取消");
            builder.show(listener);
        }

        private void requestRide() {
            progressDialog.show();
            String stationId = curStationInfo.getId();
            HttpRequestHelper.noticeRide(lineInfo.getId(), stationId, new OnRequestFinishListener<SGRideInfo>() {
                @Override
                public void onRequestFinished(SGRideInfo rinfo, ResponsAttachInfo info, VolleyError err) {
                    progressDialog.dismiss();
                    // rideInfo is replaced with the result even when the request fails.
                    rideInfo = rinfo;
                    if (info != null) {
                        if (info.getCode() == 0) {
                            mStationInfo = curStationInfo;
                            immediatelyRideBtn.setBackgroundResource(R.drawable.btn_orange_2_rad);
                            immediatelyRideBtn.setText("正在乘车");
                            // Converts the wait in minutes to milliseconds. For example, 5 minutes
                            // gives 300000 ms.
                            int interval = rideInfo.getWaitMinute() * 60 * 1000;
                            RideAlertDialog.open(SGLineMapActivity.this, lineInfo.getId(), mStationInfo, rideInfo, interval, Other.this);

                            // Cancels any pending reset from an earlier ride so that it cannot
                            // clear the new one.
                            mHandler.removeCallbacks(timeClocker);

                        } else {
                            ShowToastTool.showMsgLong(SGLineMapActivity.this, info.getMsg());
                        }
                    } else {
                        // A toast appears only when there is no attach info and a Volley error is
                        // present. Any other outcome stays silent.
                        if (err != null) {
                            ShowToastTool.showMsgLong(SGLineMapActivity.this, R.string.toast_msg_44);
                        }
                    }
                }
            });
        }

        @Subscribe
        public void onWheelChooseEvent(WheelChooseEvent event) {
            // Maps the wheel index back into the effective stations, which keep the same order as
            // the names shown in the wheel.
            curStationInfo = lineInfo.getEffectiveStations().get(event.getSelected());
            if (mStationInfo != null && mStationInfo.getId().equals(curStationInfo.getId())) {
                chooseStationBtn.setText(curStationInfo.getName());
                immediatelyRideBtn.setBackgroundResource(R.drawable.btn_orange_2_rad);
                immediatelyRideBtn.setText("正在乘车");
            } else {
                chooseStationBtn.setText(curStationInfo.getName());
                immediatelyRideBtn.setBackgroundResource(R.drawable.btn_blue_2_rad);
                immediatelyRideBtn.setText("立即乘车");
            }

            // Opens the selected station's info window, which also centres the map on it, and
            // hides the window on every other station marker.
            if (curStationInfo != null && stationMarkers != null && stationMarkers.size() != 0) {
                StationMarker selectMarker = null;
                for (StationMarker stmk : stationMarkers) {
                    if (stmk.stationInfo.getId().equals(curStationInfo.getId())) {
                        selectMarker = stmk;
                    } else {
                        stmk.hideInfowindow();
                    }
                }
                if (selectMarker != null) {
                    selectMarker.showInfowindow();
                }
            }

        }

        @Override
        public void onAction(int type) {
            // Type 1 resets the selection at once. Type 2 schedules the reset after the stored
            // interval, and does nothing if no value is stored.
            if (type == 1) {
                reset();
            } else if (type == 2) {
                RideAlertDialog.RideDialogValue value = RideAlertDialog.getRideDialogValue(SGLineMapActivity.this);
                if (value != null) {
                    mHandler.postDelayed(timeClocker, value.getInterval());
                }
            }
        }

        /**
         * Returns both selections and both buttons to the default state. The stored ride value is
         * left as it is.
         */
        private void reset() {
            mStationInfo = null;
            curStationInfo = null;
            chooseStationBtn.setText("请选择乘车站点");
            immediatelyRideBtn.setBackgroundResource(R.drawable.btn_blue_2_rad);
            immediatelyRideBtn.setText("立即乘车");
        }

        /**
         * Posted on the activity's mHandler by init and onAction. It is removed before a new ride
         * and in onDestroy.
         */
        private Runnable timeClocker = new Runnable() {
            @Override
            public void run() {
                reset();
            }
        };

    }

    /**
     * Created in initBaiduMap and removed as a location listener in onDestroy.
     */
    private LocationMarker locationMarker;

    /**
     * Tracks the device position. Each location update rebuilds the overlay from the same options
     * at the new point, and the location button jumps the map there without animation. Until the
     * first update arrives, the button does nothing.
     */
    private class LocationMarker extends MarkerAction implements BDLocationListener, View.OnClickListener {

        private LatLng latLng;

        private LocationMarker(int id) {
            super(id);
            bundle.putSerializable("marker", this);
            locationBtn.setOnClickListener(this);
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            if (mMarker == null) {
                this.options = MapTools.createMarkerOptions(latLng, R.mipmap.ic_my_location, 1, bundle);
                mMarker = (Marker) mBaiduMap.addOverlay(this.options);
            } else {
                // Removes the old overlay before adding the moved one, so only one location icon
                // is ever on the map.
                mMarker.remove();
                this.options.position(latLng);
                mMarker = (Marker) (Marker) mBaiduMap.addOverlay(this.options);
            }
        }

        @Override
        public void onClick(View v) {
            if (latLng != null) {
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
            }
        }
    }

}
