/*
 * Shows a bus line on a Baidu map with a popup window for one station. The caller packs both
 * station lists, a selected index and a list type into a serializable BusLineData.
 * initEventAndData unpacks it and gives it to the presenter, which draws through the MapCallbacks
 * methods (overlays, polyline, my-location marker and data, zoom to points). When the map finishes
 * loading, the activity moves to the selected station and opens StationInfoWindow there. Marker
 * taps go to the presenter, showStationInfo opens the window for a given station, and the
 * MapView's lifecycle follows the activity's onResume, onPause and onDestroy.
 */
package cn.com.calvelor.www.ui.hollobus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobus.BusMapView;
import cn.com.calvelor.www.presenter.hollobus.BusLineMapPresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.model.StationBean;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.hollobus.BusLineData;
import cn.com.calvelor.www.util.SystemUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.halo.baidu.BaiduInitializer;
import com.halo.uiview.ClickListener;

import java.util.List;

public class BusLineMapActivity extends BaseActivity<BusLineMapPresenter> implements BusMapView.MapCallbacks {

    @BindView(R.id.hollobus_line_mapview)
    MapView mMapView;

    private BaiduMap baiduMap; // 地图
    /**
     * Set only when the intent carries "data"; the map callbacks read it without a null check.
     */
    private BusLineData lineData; // bundle
    /**
     * 300 dp converted to pixels, passed together with paddingY to zoomToSpan.
     */
    private int paddingX; // x padding
    private int paddingY; // y padding
    /**
     * Last fix given to showMyLocation; the my-location button does nothing until it is set.
     */
    private BDLocation myLocation; // 当前位置

    private TitleBarFragment titleBar;
    private StationInfoWindow infoWindow;

    private BaiduMap.OnMapLoadedCallback mapLoadedCallback = new BaiduMap.OnMapLoadedCallback() { // 地图加载完成回调
        @Override
        public void onMapLoaded() {
            // Gives the presenter the map's current centre, then tells it loading has finished.
            mPresenter.setMapCenter(baiduMap.getMapStatus().target);
            mPresenter.onMapLoaded();

            StationBean station;
            // stationType 0 indexes the departure list with cur, and any other value indexes the
            // destination list; cur must be a valid index into the chosen list.
            if (lineData.getStationType() == 0) { // 出发站
                station = lineData.getDeparture().get(lineData.getCur()); // 选择的车站
            } else {
                station = lineData.getDestination().get(lineData.getCur());
            }

            // 选中地图位置，缩放地图到15级；第一次显示地图。
            if (station.getLocation() != null) {
                BaiduInitializer.moveToPoint(baiduMap, new LatLng(station.getLocation().getLat(), station.getLocation().getLng()), 15);
            }

            // type 1 marks the line's first station (departure index 0) or its last one (the last
            // destination index), which selects the start marker's offset. For example,
            // stationType 1, cur 4 and five destinations: 4 == 5 - 1, so type is 1.
            int type = (lineData.getStationType() == 0 && lineData.getCur() == 0) ||
                    (lineData.getStationType() == 1 && lineData.getCur() == lineData.getDestination().size() - 1) ? 1 : 0;
            infoWindow.showStation(station, type);

        }
    };

    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() { // 标记点击事件
        @Override
        public boolean onMarkerClick(Marker marker) {
            mPresenter.onMarkerClick(marker);
            return true;
        }
    };

    @Override
    protected void onResume() {
        // The MapView's lifecycle calls are forwarded together with the activity's own.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unbinds the window's views before the MapView is destroyed; after this the window's
        // TextView fields are null.
        infoWindow.release();

        mMapView.onDestroy(); // 销毁MapView
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bus_line_map_layout;
    }

    @Override
    protected void initEventAndData() {
        titleBar = (TitleBarFragment) getSupportFragmentManager().findFragmentById(R.id.hollobus_line_map_titlebar);
        titleBar.setTitleRes(R.string.hollobus_line_map_title); // 标题

        infoWindow = new StationInfoWindow();

        // The MapView is created before getMap and the listeners below are used.
        mMapView.onCreate(mContext, null);
        mMapView.showZoomControls(false); // 不显示缩放控件
        mMapView.showScaleControl(false); // 不显示比例尺

        baiduMap = mMapView.getMap();
        baiduMap.setOnMapLoadedCallback(mapLoadedCallback); // 地图加载完成回调
        baiduMap.setMyLocationEnabled(true); // 显示我的位置图标
        baiduMap.setOnMarkerClickListener(markerClickListener);
        paddingX = SystemUtil.dp2px(mContext, 300);
        paddingY = SystemUtil.dp2px(mContext, 300);

        Bundle bundle = getIntent().getExtras();
        // If the extras lack "data", lineData stays null and the presenter is never given line
        // data.
        if (bundle.containsKey("data")) { // 加载展示页面的数据
            lineData = (BusLineData) bundle.getSerializable("data");
        }

        if (lineData != null) {
            mPresenter.initLineData(lineData); // 开始初始化 BusMap 的界面
        }
    }

    @OnClick(R.id.hollobus_line_mapview_myview)
    void onClick(View v) {
        if (myLocation != null) {
            BaiduInitializer.moveToLocation(baiduMap, myLocation); // 移动到当前的位置
        }
    }


    /****************************************** 地图的一些操作回调 start **************************************************************/

    /**
     * 控制百度地图，显示点的回调
     */
    @Override
    public void addOverlays(List<OverlayOptions> option) {
        baiduMap.addOverlays(option);
    }

    /**
     * 添加一个 Overlays 的一个子类，控制百度显示一个指定路线的界面。
     */
    @Override
    public void addPolyline(PolylineOptions option) {
        baiduMap.addOverlay(option);
    }

    @Override
    public void setMyLocationMarker(MarkerOptions option) {
        // Only the marker's icon is taken from the options, shown in NORMAL mode.
        BaiduInitializer.setLocationConfig(baiduMap, MyLocationConfiguration.LocationMode.NORMAL, option.getIcon(), true); // NORMAL
    }

    /**
     * 显示当前位置
     *
     * @param location 当前位置
     */
    @Override
    public void showMyLocation(BDLocation location) {
        myLocation = location;
        // The location is stored first so the my-location button can move back to it later.
        baiduMap.setMyLocationData(BaiduInitializer.toLocationData(location)); // 设置我的位置
    }

    /**
     * 缩放地图以显示所有的点
     *
     * @param list 所有的点
     */
    @Override
    public void zoomToPoints(List<LatLng> list) {
        BaiduInitializer.zoomToSpan(baiduMap, list, paddingX, paddingY);
    }

    /**
     * 显示点击的站点信息
     */
    @Override
    public void showStationInfo(StationBean clickStation) {
        // 首站或终点站
        int type = (lineData.getDeparture().get(0).getStationId().equals(clickStation.getStationId()) ||
                lineData.getDestination().get(lineData.getDestination().size() - 1).getStationId().equals(clickStation.getStationId())) ?
                1 :
                0;
        // type is 1 when the clicked station's id equals the first departure's id or the last
        // destination's id, otherwise 0; both lists must be non-empty.
        infoWindow.showStation(clickStation, type); // 展示站点
    }
    /****************************************** 地图的操作回调 end **************************************************************/


    public class StationInfoWindow extends ClickListener {

        @BindView(R.id.bus_line_st_name)
        TextView lineStname; // 线路名

        @BindView(R.id.bus_line_arrivedat_text)
        TextView arrivedatText; // 到达时间

        @BindView(R.id.open_real_photo_button)
        TextView realPhotoBtn; // 采集的照片

        @BindView(R.id.open_nv_button)
        TextView nvBtn; // 开启导航

        /**
         * Inflated once and reused for every InfoWindow, so showing a station replaces the
         * previous window's content.
         */
        private View contentView;
        private Unbinder unbinder;

        /**
         * Last station shown, which the two button handlers pass to the presenter; it stays null
         * until showStation runs.
         */
        private StationBean station; // 车站

        /**
         * Half the start-marker bitmap height in pixels, used as the vertical offset for first and
         * last stations.
         */
        private int startMarkerHalfHeight; // 首站
        private int middleMarkerHalfHeight; // 中间节点

        public StationInfoWindow() {
            contentView = View.inflate(mContext, R.layout.window_map_infowindow, null);
            unbinder = ButterKnife.bind(this, contentView); // 注册
            realPhotoBtn.setOnClickListener(this); // 实景照片
            nvBtn.setOnClickListener(this); // 导航

            // Both bitmaps are decoded only to read their heights.
            Bitmap startMarker = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_bus_start_marker);
            Bitmap middleMarker = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_bus_middle_marker);
            startMarkerHalfHeight = startMarker.getHeight() / 2;
            middleMarkerHalfHeight = middleMarker.getHeight() / 2;
        }

        private void release() {
            unbinder.unbind(); // 展示界面销毁
        }

        public void showStation(StationBean station, int type) {
            this.station = station; // 车站
            // A null station leaves the texts and the shown window unchanged.
            if (this.station != null) {
                lineStname.setText(station.getShortName()); // 短名称
                arrivedatText.setText(mContext.getResources().getString(R.string.hollobus_line_map_format_1, this.station.getArrivedAt()));
                // The photo button is coloured text4 when the station has no photos and text2
                // otherwise.
                if (station.getPhotos() == null || station.getPhotos().size() == 0) {
                    realPhotoBtn.setTextColor(ContextCompat.getColor(BusLineMapActivity.this, R.color.text4));
                } else {
                    realPhotoBtn.setTextColor(ContextCompat.getColor(BusLineMapActivity.this, R.color.text2));
                }
                // Without a location the texts are still updated, but no window is shown.
                if (station.getLocation() != null) {
                    LatLng latLng = station.getLocation().getLatLng();
                    // The window is shifted by half the matching marker's height; for example, a
                    // 40 px middle marker gives -20.
                    int yOffset = (type == 0) ? -middleMarkerHalfHeight : -startMarkerHalfHeight;
                    InfoWindow infoWindow = new InfoWindow(contentView, latLng, yOffset);
                    baiduMap.showInfoWindow(infoWindow); // 显示地图的Window
                }
            }
        }

        @Override
        public void onViewClick(View v) {
            // The id tells apart the two buttons that share this listener; station may still be
            // null if showStation never ran.
            if (v.getId() == R.id.open_nv_button) {
                mPresenter.openNavigation(station); // 开启导航
            } else if (v.getId() == R.id.open_real_photo_button) {
                mPresenter.openRealPhotos(station); // 查看照片
            }

        }

    }

    public static void startLineMap(Context context, List<StationBean> departure, List<StationBean> destination, int cursor, int type) { // 出发地到目的地
        // Any null argument makes this a silent no-op; cursor and type are stored without checks.
        if (context != null && departure != null && destination != null) {
            BusLineData data = new BusLineData();
            data.setCur(cursor);
            data.setStationType(type);
            data.setDeparture(departure);
            data.setDestination(destination);
            Intent intent = new Intent(context, BusLineMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data);
            intent.putExtras(bundle); // 传递线路数据
            context.startActivity(intent);
        }
    }

}
