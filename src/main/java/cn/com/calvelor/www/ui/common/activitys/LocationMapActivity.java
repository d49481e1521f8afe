/*
 * Shows one location from the launching intent on a Baidu map. initEventAndData reads the
 * LocationBean, wires the map and marker click listeners, sets the title and opens the name info
 * window. onMapLoaded later adds the center marker and animates the camera to it. Clicking the map
 * hides the info window, and clicking a marker shows it again. The map view's pause, resume and
 * destroy calls follow the activity lifecycle, and the info window's binding is released on
 * destroy.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.halo.baidu.BaiduInitializer;
import com.halo.baidu.MapClickListener;

/**
 *  定位地图页面
 */
public class LocationMapActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback {

    /**
     * Intent extra key under which start stores the LocationBean and initEventAndData reads it
     * back.
     */
    public static final String EXTRA_LOCATION = "location";

    @BindView(R.id.baidu_map_view) MapView mBaiduMapView;
    TitleBarFragment titleBarFragment;

    private BaiduMap baiduMap;
    private LocationBean location;
    /**
     * Created in initEventAndData only after a location is found, so it stays null when the
     * activity finishes early.
     */
    StationNameInfoWindow stationNameInfoWindow;


    @Override
    protected int getLayout() {
        return R.layout.activity_location_map;
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initEventAndData() {
        location = (LocationBean) this.getIntent().getSerializableExtra(EXTRA_LOCATION);
        // Without a location there is nothing to show, so the activity closes before touching the
        // map or the title bar.
        if (location == null){
            finish();
            return;
        }
        mBaiduMapView.showZoomControls(false);
        baiduMap = mBaiduMapView.getMap();
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMapClickListener(new MapClickListener() {
            @Override
            public void onClickMap(LatLng latLng) {
                baiduMap.hideInfoWindow();
            }
        });
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // The field is read when the click happens, not when the listener is set; any
                // marker reshows the window for this activity's single location rather than for
                // the clicked marker.
                stationNameInfoWindow.showLocation(location);

                // Returning true marks the marker click as handled.
                return true;
            }
        });

        titleBarFragment = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar_fragment);
        titleBarFragment.setTitle(location.getName());

        stationNameInfoWindow = new StationNameInfoWindow();
        stationNameInfoWindow.showLocation(location);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void onDestroy() {
        mBaiduMapView.onDestroy();
        // The null check covers the early finish in initEventAndData, where the window is never
        // created.
        if (stationNameInfoWindow != null) {
            stationNameInfoWindow.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // MapView has to receive the host's lifecycle calls, so pause and resume are passed on
        // before the superclass call.
        mBaiduMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mBaiduMapView.onResume();
        super.onResume();
    }

    @Override
    public void onMapLoaded() {

        // 显示地图中心点
        MarkerOptions markerOptions = BaiduInitializer.createMarkerOptions(new LatLng(location.getLat(), location.getLng()),  R.mipmap.ic_bicycle_map_center_pointer);
        baiduMap.addOverlay(markerOptions);
        // Zoom level 15, centred on the same coordinates as the marker; animateMapStatus moves the
        // camera there with an animation instead of jumping.
        MapStatus mapStatus = new MapStatus.Builder().zoom(15).target(new LatLng(location.getLat(), location.getLng())).build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

    }

    /**
     * Puts the location in the intent under EXTRA_LOCATION, and initEventAndData reads it back
     * with getSerializableExtra.
     */
    public static void start(Context context, LocationBean location){
        Intent intent = new Intent(context, LocationMapActivity.class);
        intent.putExtra(EXTRA_LOCATION, location);
        context.startActivity(intent);
    }

    /**
     * A non-static inner class, so it can use the activity's mContext and baiduMap; it owns one
     * inflated view that is reused every time the window is shown.
     */
    public class StationNameInfoWindow{

        private View infoView = View.inflate(mContext, R.layout.window_shuttle_station_marker, null);
        /**
         * Field initializers run in declaration order before the constructor body, so infoView is
         * inflated before ButterKnife binds mStationName from it.
         */
        private Unbinder unbinder = ButterKnife.bind(this, infoView);

        @BindView(R.id.tv_station_name) TextView mStationName;

        /**
         * Stays 0 if the pointer image cannot be decoded, and the window is then placed with no y
         * offset.
         */
        private int markerHeight = 0;


        private StationNameInfoWindow() {

            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_bicycle_map_center_pointer);
            if (bitmap != null){
                // Example: a pointer bitmap 60 pixels tall gives markerHeight 70, and showLocation
                // passes -70 as the InfoWindow y offset so the window is shifted clear of the
                // pointer.
                markerHeight = bitmap.getHeight() + 10;
            }

        }

        private void release(){
            // Unbinding sets mStationName to null, and calling release a second time makes the
            // binder throw.
            unbinder.unbind();
        }

        private void showLocation(LocationBean locationBean){
            mStationName.setText(locationBean.getName());
            // Wraps the same infoView at the location's coordinates each time it is shown.
            InfoWindow infoWindow = new InfoWindow(infoView, new LatLng(locationBean.getLat(), locationBean.getLng()), -markerHeight);
            baiduMap.showInfoWindow(infoWindow);
        }
    }

}
