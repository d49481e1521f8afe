/*
 * Shows one ride's route on a Baidu map. A contract id arrives in the fragment arguments; without
 * one, the activity is closed. The map view is created and its loaded callback registered. Only
 * after the map loads does the presenter get asked for that contract's track. The presenter then
 * calls showTrack, which fits the camera to all points and, when there are two or more, draws
 * start and end markers and a polyline. The fragment's resume, pause and destroy-view callbacks
 * are passed on to the MapView.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.os.Bundle;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.BicycleTrackContract;
import cn.com.calvelor.www.presenter.profile.NormenexBicycleTrackPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.util.SystemUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.halo.baidu.BaiduInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程轨迹
 */

public class NormenexBicycleTrackFragment extends BaseFragment<NormenexBicycleTrackPresenter>
        implements BicycleTrackContract.BicycleTrackView {

    /**
     * Argument key the caller must set; when it is absent, initEventAndData finishes the host
     * activity.
     */
    public static final String CONTRACT_ID = "contract_id";
    @BindView(R.id.bicycle_track_map)
    MapView mMapView;
    private BaiduMap map;
    private String contractId;
    /**
     * Width and height in pixels of the area zoomToSpan fits the track into. Both are set only
     * when a contract id is present.
     */
    private int mapWidth;
    private int mapHeight;
    private List<Overlay> overlays = new ArrayList<>();

    /**
     * Icon bitmaps for the first and last track points, built once when the fragment object is
     * created.
     */
    private BitmapDescriptor startMarker = BitmapDescriptorFactory.
            fromResource(R.mipmap.ic_bus_start_marker);
    private BitmapDescriptor endMarker = BitmapDescriptorFactory.
            fromResource(R.mipmap.ic_bus_end_marker);

    @Override
    public void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bicycle_track;
    }

    @Override
    protected void initEventAndData() {
        getActivity().setTitle(R.string.bicycle_track);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(CONTRACT_ID)) {
            contractId = arguments.getString(CONTRACT_ID);
            // Both sides use 300dp, converted to pixels for the current screen.
            mapWidth = SystemUtil.
                    dp2px(mContext, 300);
            mapHeight = SystemUtil.
                    dp2px(mContext, 300);
            // The MapView must be created before getMap() returns a usable map.
            mMapView.onCreate(mContext,null);
            mMapView.showZoomControls(false);
            mMapView.showScaleControl(false);
            map = mMapView.getMap();
            // Loading waits for this callback so that the camera fitting in showTrack acts on a
            // map that has finished loading.
            map.setOnMapLoadedCallback(mapLoadedCallback);
        } else {
            getActivity().finish();
        }

    }

    @Override
    public void onResume() {
        // The MapView does not follow the fragment lifecycle by itself, so each callback is
        // forwarded before the super call.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map is released with the view, not the fragment, because the view can be destroyed
        // while the fragment lives on.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * Uses the contractId stored in initEventAndData; it is only registered on the branch where
     * that id was found.
     */
    BaiduMap.OnMapLoadedCallback mapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            mPresenter.loadTrack(contractId);
        }
    };

    /**
     * The camera is fitted for any list size. Markers and the line need at least two points. For
     * example, a one-point track only moves the camera, and a five-point track gets two markers
     * and a four-segment line.
     */
    @Override
    public void showTrack(List<LocationBean> locations) {
        fitTrackInView(locations);
        if (locations.size() >= 2) {
            addMarkers(locations);
            List<LatLng> latLngs = new ArrayList<>();
            for (int i = 0; i < locations.size(); i++) {
                LocationBean location = locations.get(i);
                latLngs.add(new LatLng(location.getLat(), location.getLng()));
            }
            // The line is 10 wide, drawn in an opaque colour given as ARGB, through every point in
            // list order.
            PolylineOptions polylineOption = new PolylineOptions().
                    width(10).
                    color(0xFF46C3F8).
                    points(latLngs);
            map.addOverlay(polylineOption);
        }

    }

    /**
     * Puts the start icon on the first point and the end icon on the last. It reads index 0, so
     * the list must not be empty; showTrack only calls it with two or more points.
     */
    public void addMarkers(List<LocationBean> trackList) {
        OverlayOptions startMarkerOption = createMarkerOptions(trackList.get(0), startMarker);
        OverlayOptions endMarkerOption = createMarkerOptions(trackList.get(trackList.size() - 1), endMarker);
        // Both markers are added or neither is. A failure while adding is printed and does not
        // stop showTrack from drawing the line.
        if (startMarkerOption != null && endMarkerOption != null) {
            try {
                map.addOverlay(startMarkerOption);
                map.addOverlay(endMarkerOption);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds marker options at the point's own LatLng, passing null as the third argument.
     */
    private OverlayOptions createMarkerOptions(LocationBean location, BitmapDescriptor marker) {
        return BaiduInitializer.
                buildMarkerOptions(location.getLatLng(), marker, null);
    }

    /**
     * Converts each point to a LatLng and lets zoomToSpan choose a centre and zoom that fit all of
     * them in mapWidth by mapHeight pixels.
     */
    private void fitTrackInView(List<LocationBean> trackList) {
        List<LatLng> latLngs = new ArrayList<>();
        for (LocationBean location : trackList) {
            latLngs.add(new LatLng(
                    location.getLat(),
                    location.getLng()
            ));
        }
        BaiduInitializer.zoomToSpan(map, latLngs, mapWidth, mapHeight);
    }

}
