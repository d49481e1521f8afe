/*
 * The presenter is meant to be used in order: attachView creates the BusMapView that does the
 * drawing and location, initLineData supplies the stations, and onMapLoaded draws from both.
 * Marker clicks are passed on to BusMapView. Navigation and photo viewing use the stored Context
 * and do nothing once detachView has cleared it. detachView also stops the location updates.
 */
package cn.com.calvelor.www.presenter.hollobus;

import android.content.Context;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BasePresenter;
import cn.com.calvelor.www.data.model.StationBean;
import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.ui.common.activitys.PhotoDisplayActivity;
import cn.com.calvelor.www.ui.hollobus.BusLineData;
import cn.com.calvelor.www.util.ToastUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.halo.baidu.BaiduLocationHelper;
import com.halo.baidu.BaiduMapNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The line map screen: draws the line's stations and route once the map has loaded, shows a
 * clicked station, navigates from the user's location to a station and opens a station's
 * real-scene photos.
 */
public class BusLineMapPresenter implements BasePresenter<BusMapView.MapCallbacks> {

    private Context mContext;

    private BusMapView.MapCallbacks mView;

    /**
     * Created anew on each attach and kept after detach; only its location updates are stopped
     * there.
     */
    private BusMapView busMapView;

    private BusLineData lineData;

    private LatLng mapCenter;

    public BusLineMapPresenter() {
    }

    @Override
    public void attachView(Context context, BusMapView.MapCallbacks view) {
        this.mContext = context;
        this.mView = view;
        this.busMapView = new BusMapView(view);
    }

    @Override
    public void detachView() {
        // Still null only if attachView was never called.
        if (busMapView != null) {
            busMapView.stopLocation();
        }
        mView = null;
        mContext = null;
    }

    /**
     * The stations to draw; they are drawn when the map reports it has loaded.
     */
    public void initLineData(BusLineData data) {
        this.lineData = data;
    }

    public void setMapCenter(LatLng center) {
        this.mapCenter = center;
    }

    public void onMapLoaded() {
        // If the view is not attached or the line data has not been set yet, this returns without
        // drawing anything.
        if (mView == null || lineData == null) {
            return;
        }
        busMapView.showStations(lineData.getDeparture(), lineData.getDestination());
        busMapView.showRoute(lineData.getDeparture(), lineData.getDestination());
        busMapView.startLocation();
    }

    /**
     * After detach, marker clicks are ignored even though busMapView still exists.
     */
    public void onMarkerClick(Marker marker) {
        if (mView != null) {
            busMapView.onMarkerClick(marker);
        }
    }

    /**
     * 从当前位置导航到站点
     */
    public void openNavigation(StationBean station) {
        // A coordinate of zero or below counts as missing; for example, a station at lat 0 returns
        // silently, with no toast.
        if (mContext == null || station == null || station.getLocation() == null
                || station.getLocation().getLat() <= 0 || station.getLocation().getLng() <= 0) {
            return;
        }
        // The map's own location fix is used first, and the helper's last known location is the
        // fallback.
        BDLocation location = busMapView.getMyLocation();
        if (location == null) {
            location = BaiduLocationHelper.getInstance().getLastLocation();
        }
        if (location == null) {
            // 还没有定位到当前位置
            ToastUtil.show(R.string.hollobus_toast_text_2);
            return;
        }
        LatLng start = new LatLng(location.getLatitude(), location.getLongitude());
        LatLng end = new LatLng(station.getLocation().getLat(), station.getLocation().getLng());
        // The start point is labelled with the location's address and the end with the station's
        // short name; the city is taken from the user's location.
        BaiduMapNavigator.navigate(mContext, start, location.getAddrStr(), end, station.getShortName(), location.getCity());
    }

    /**
     * 查看站点实景照片
     */
    public void openRealPhotos(StationBean station) {
        if (mContext == null || station == null) {
            return;
        }
        List<String> photos = station.getPhotos();
        // A null or empty photo list only shows a toast and opens no screen.
        if (photos == null || photos.size() == 0) {
            ToastUtil.show("该站点暂无实景照片");
            return;
        }
        List<String> images = new ArrayList<>();
        for (String photo : photos) {
            // Each stored entry is turned into a full URL by putting the host constant in front of
            // it; for example, "a.jpg" becomes UP_YUN_GET_HOST followed by "a.jpg".
            images.add(UrlConstants.UP_YUN_GET_HOST + photo);
        }
        PhotoDisplayActivity.start(mContext, images);
    }
}
