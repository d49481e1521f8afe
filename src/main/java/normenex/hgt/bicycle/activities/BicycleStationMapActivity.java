/*
 * Shows one bicycle station from the intent extras on a Baidu map, with a station marker, a marker
 * for the user's position, a dotted line between them and an info view anchored above the station.
 * onCreate binds views and, only when the extras carry "StationInfo", builds the marker module,
 * action bar, map settings and station marker. Location fixes from the shared BaiduLocationManager
 * move the user marker, redraw the line and push the computed distance into the module. Map
 * gestures hide the info view while the map moves, and the activity forwards its lifecycle
 * callbacks to the MapView.
 */
package normenex.hgt.bicycle.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import normenex.hgt.android.R;
import normenex.hgt.android.models.Location;
import normenex.hgt.application.HgtAppActivity;
import normenex.hgt.bicycle.models.BicycleStationInfo;
import normenex.hgt.bicycle.modules.BicycleMapMarkerModule;
import normenex.hgt.dialogs.StationPhotoViewDialog;

import java.util.ArrayList;
import java.util.List;

import lib.framework.hollo.baidumap.BaiduLocationManager;
import lib.framework.hollo.baidumap.MapTools;
import lib.framework.hollo.baidumap.overlays.OverlayManager;

public class BicycleStationMapActivity extends HgtAppActivity implements BaiduMap
        .OnMapLoadedCallback, BaiduMap.OnMarkerClickListener {

    /**
     * Taken from mMapview in onCreate and set to null in onDestroy, which is why
     * onDrawLocationToStationLine checks it.
     */
    private BaiduMap mBaiduMap;
    @Bind(R.id.bk_location_map_view)
    MapView mMapview;
    @Bind(R.id.action_location)
    ImageView actionLocation;
    /**
     * The dotted line currently on the map. It is kept so that each new fix can remove the old
     * line before drawing a new one, leaving at most one line.
     */
    private Overlay overlayLine;
    /**
     * Created at (0,0) in initMapView and moved on every fix. It stays null until initMapView
     * runs, and the location listener checks for that.
     */
    private Marker locationMarker;

    private BicycleMapMarkerModule bicycleMapMarkerModule;

    /**
     * The station read from the extras. Centring, the line, the distance and the info view
     * position all use this station.
     */
    private BicycleStationInfo mBicycleStationInfo;
    /**
     * The last fix delivered, including a null one, so a null delivery turns the locate button
     * into a no-op.
     */
    private BDLocation mBdLocation;

    /**
     * Starts true so initMapView shows the station info exactly once.
     */
    private boolean isFirstLocation = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bk_location_map);
        ButterKnife.bind(this);
        mMapview.onCreate(this, savedInstanceState);
        mBaiduMap = mMapview.getMap();

        actionLocation.setOnClickListener(locationActionListener);

        // When the extras are missing or lack "StationInfo", only the views and the locate button
        // are set up. No marker, module or location listener is created.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            if (mBundle.containsKey("StationInfo")) {
                mBicycleStationInfo = (BicycleStationInfo) mBundle.getSerializable("StationInfo");

                // The module is created and given its photo listener before initMapView, because
                // initMapView calls showStationInfo, which does nothing while the module is null.
                bicycleMapMarkerModule = new BicycleMapMarkerModule();
                bicycleMapMarkerModule.onCreate(BicycleStationMapActivity.this);
                bicycleMapMarkerModule.setOnShowPhotoListener(showPhotoListener);
                initActionBar();
                initMapView();
                initStationMarkers();
                // Centres on the station after initStationMarkers zoomed to its span. onMapLoaded
                // later applies a fixed zoom.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mBicycleStationInfo
                        .getLocation().getLatlng()));
                bicycleMapMarkerModule.showView();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView needs the activity's pause, resume, destroy and save-state calls forwarded
        // to it, as done in these overrides.
        mMapview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapview.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapview.onDestroy();
        // The click listener is removed and the fields are cleared after the map view is
        // destroyed. The location listener is removed as well; the manager drops it at its next
        // fix, so the destroyed activity is not kept receiving location callbacks.
        BaiduLocationManager.getInstance().removeLocationListener(bdLocationListener);
        mBaiduMap.removeMarkerClickListener(this);
        if (bicycleMapMarkerModule != null) {
            bicycleMapMarkerModule.onDestory(this);
        }
        bicycleMapMarkerModule = null;
        mBaiduMap = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapview.onSaveInstanceState(outState);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(mBicycleStationInfo.getName());
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void initMapView() {
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        mMapview.showZoomControls(false);
        mMapview.showScaleControl(false);
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setAllGesturesEnabled(true);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(onMapClickListener);
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
        // Runs before initStationMarkers adds the station marker. It fills the module and anchors
        // its view at the station.
        if(isFirstLocation)
        {
            isFirstLocation = false;
            showStationInfo(mBicycleStationInfo);
        }

        // The marker waits at (0,0) until the first fix. An anchor of (0.5, 1) puts the bottom
        // centre of the icon on the point.
        MarkerOptions mMarkerOptions = MapTools.createMarkerOptions(new LatLng(0, 0), R.mipmap
                .ic_my_location, 10, 0.5f, 1f);
        Overlay mOverlay = mBaiduMap.addOverlay(mMarkerOptions);
        // The "location" tag makes onMarkerClick ignore taps on this marker.
        mOverlay.getExtraInfo().putString("MarkerType", "location");
        locationMarker = (Marker) mOverlay;

        BaiduLocationManager locationManager = BaiduLocationManager.getInstance();
        // Registered only after locationMarker exists, so the first fix already has a marker to
        // move.
        locationManager.addLocationListener(bdLocationListener);

    }

    private BDLocationListener bdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            mBdLocation = bdLocation;
            if (bdLocation != null) {
                try {
                    if (locationMarker != null) {
                        locationMarker.setPosition(new LatLng(bdLocation.getLatitude(), bdLocation
                                .getLongitude()));
                        onDrawLocationToStationLine(mBdLocation);
                        BicycleMapMarkerModule.ModuleInfo moduleInfo = bicycleMapMarkerModule.data();
                        // Truncated to int and stored as text. For example, 1234.8 becomes "1234"
                        // via "" + distance.
                        int distance = (int) DistanceUtil.getDistance(mBicycleStationInfo
                                        .getLocation().getLatlng(),
                                new LatLng(mBdLocation.getLatitude(), mBdLocation.getLongitude()));
                        moduleInfo.setDistance("" + distance);
                        bicycleMapMarkerModule.updateModuleData();
                    }
                } catch (Exception ex) {
                }
            }
        }
    };

    /**
     * Draws a two-point dotted line from the station to the fix. The parameter shadows the field
     * but receives the same object from the listener.
     */
    private void onDrawLocationToStationLine(BDLocation mBdLocation) {
        if (mBaiduMap == null) {
            return;
        }
        if (mBdLocation == null) {
            return;
        }
        // Removing the previous overlay first keeps a single line on the map, since overlayLine is
        // overwritten below.
        if (overlayLine != null) {
            overlayLine.remove();
        }
        List<LatLng> latLngs = new ArrayList<LatLng>();
        latLngs.add(mBicycleStationInfo.getLocation().getLatlng());
        latLngs.add(new LatLng(mBdLocation.getLatitude(), mBdLocation.getLongitude()));

        OverlayOptions mOverlayOptions = MapTools.drawDotLine(latLngs, resources.getColor(R.color
                .color25), 5);
        overlayLine = mBaiduMap.addOverlay(mOverlayOptions);
    }

    private BaiduMap.OnMapClickListener onMapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // A tap on empty map hides any info window. POI taps return false and are left
            // unhandled.
            mBaiduMap.hideInfoWindow();
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            return false;
        }
    };

    private BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap
            .OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            // The info view is hidden for the whole move and shown again in
            // onMapStatusChangeFinish, so it does not trail the map during a gesture.
            bicycleMapMarkerModule.hideView();
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            bicycleMapMarkerModule.showView();
        }
    };

    private View.OnClickListener locationActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Does nothing until at least one non-null fix has arrived.
            if (mBdLocation != null) {
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mBdLocation
                        .getLatitude(), mBdLocation.getLongitude())));
            }
        }
    };


    /**
     * A one-element list is built because zoomToSpanOfMarkers takes a list of overlays.
     */
    private void initStationMarkers() {
        List<Overlay> stationOverlay = new ArrayList<Overlay>();

        Location location = mBicycleStationInfo.getLocation();
        // An anchor of (.5, .5) centres the icon on the station point.
        MarkerOptions mMarkerOptions = MapTools.createMarkerOptions(new LatLng(location.getLnglat()
                .getLat(), location.getLnglat().getLng()), R.mipmap.ic_station_bicycle, 10, .5f,
                .5f);

        Overlay mOverlay = mBaiduMap.addOverlay(mMarkerOptions);
        // The station is stored on the marker so that onMarkerClick can read it back, and it is
        // tagged "station" to tell it apart from the location marker.
        mOverlay.getExtraInfo().putSerializable("Station", mBicycleStationInfo);
        mOverlay.getExtraInfo().putString("MarkerType", "station");
        stationOverlay.add(mOverlay);
        OverlayManager.zoomToSpanOfMarkers(mBaiduMap, stationOverlay);
    }

    @Override
    public void onMapLoaded() {
        // Sets zoom level 14 once the map has loaded, overriding the earlier span zoom.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14f));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only "station" markers update the info view, but true is returned for every marker, so
        // each marker tap is consumed here.
        String markserType = marker.getExtraInfo().getString("MarkerType");
        if ("station".equals(markserType)) {
            mBaiduMap.hideInfoWindow();
            BicycleStationInfo stationInfo = (BicycleStationInfo) marker.getExtraInfo()
                    .getSerializable("Station");
            showStationInfo(stationInfo);

        }

        return true;


    }

    /**
     * Module data comes from stationInfo, while centring and the view's anchor always use
     * mBicycleStationInfo. A null stationInfo leaves the data as it was but still re-anchors the
     * view.
     */
    private void showStationInfo(BicycleStationInfo stationInfo) {
        if (bicycleMapMarkerModule != null) {
            if (stationInfo != null) {

                BicycleMapMarkerModule.ModuleInfo moduleInfo = bicycleMapMarkerModule.data();
                moduleInfo.setName(stationInfo.getName());
                moduleInfo.setAvailableCount(stationInfo.getAvailableCount());
                moduleInfo.setStationInfo(stationInfo);
                bicycleMapMarkerModule.updateModuleData();
            }
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng
                    (mBicycleStationInfo.getLocation().getLatlng());
            mBaiduMap.animateMapStatus(mapStatusUpdate);

            // half the marker icon height, used to place the info view above the marker
            Bitmap markerBm = BitmapFactory.decodeResource(resources, R.mipmap
                    .ic_station_bicycle);
            // Halved and used as a negative yOffset. For example, a 64 px icon gives -32, lifting
            // the view above the icon's centre, which sits on the point.
            int markerHight = markerBm.getHeight() / 2;
            // Only the height was needed, so the decoded bitmap is released right away.
            markerBm.recycle();

            // Removing first means repeated calls do not add the same view twice, since Android
            // rejects adding a view that already has a parent.
            mMapview.removeView(bicycleMapMarkerModule.getModuleView());


            MapViewLayoutParams.Builder layoutBuilder = new MapViewLayoutParams.Builder();
            // mapMode ties the view to a geographic position, so it moves with the map instead of
            // staying at a screen position.
            MapViewLayoutParams mapViewLayoutParams = layoutBuilder.layoutMode(MapViewLayoutParams
                    .ELayoutMode.mapMode).position(mBicycleStationInfo.getLocation().getLatlng())
                    .yOffset(-markerHight).build();
            mMapview.addView(bicycleMapMarkerModule.getModuleView(), mapViewLayoutParams);

            bicycleMapMarkerModule.showView();
        }
    }

    private BicycleMapMarkerModule.OnShowPhotoListener showPhotoListener = new
            BicycleMapMarkerModule.OnShowPhotoListener() {
                @Override
                public void onAction() {
                    // Opens the photo dialog for the activity's station when it has at least one
                    // photo, and otherwise shows a short toast.
                    if (mBicycleStationInfo != null) {
                        if (mBicycleStationInfo.getPhotos() != null && mBicycleStationInfo
                                .getPhotos().size() != 0) {
                            StationPhotoViewDialog.open(BicycleStationMapActivity
                                    .this, mBicycleStationInfo);
                        } else {
                            Toast.makeText(BicycleStationMapActivity.this, R.string
                                    .toast_msg_25, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };
}
