/*
 * Shows the shuttle-bus tab on a Baidu map: station markers, a route polyline, a station-name info
 * window, and a sliding panel that lists the lines serving a station. The presenter drives it
 * through the ShuttleView callbacks, and most of those return early or skip drawing while the tab
 * is hidden. setShown switches that state. Showing clears the map, binds it to the presenter and
 * starts updates; hiding stops updates and unbinds the map. onStart and onStop repeat the start
 * and stop halves. Marker overlays are kept under the presenter's keys so they can later be
 * replaced or removed one by one.
 */
package cn.com.calvelor.www.ui.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.home.ShuttleContract;
import cn.com.calvelor.www.presenter.home.TabShuttlePresenter;
import cn.com.calvelor.www.data.model.ShuttleLineBean;
import cn.com.calvelor.www.data.model.ShuttleStation;
import cn.com.calvelor.www.data.model.TabBean;
import cn.com.calvelor.www.ui.home.HomeStateManager;
import cn.com.calvelor.www.ui.home.MapMode;
import cn.com.calvelor.www.ui.home.StationMarker;
import cn.com.calvelor.www.ui.home.TabType;
import cn.com.calvelor.www.ui.home.event.IconInfo;
import cn.com.calvelor.www.ui.home.tab.TabView;
import cn.com.calvelor.www.ui.shuttlebus.activity.ShuttleLineListActivity;
import cn.com.calvelor.www.util.DeviceUtils;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.PriceFormatUtils;
import cn.com.calvelor.www.util.ToastUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.halo.baidu.BaiduInitializer;
import com.halo.baidu.BaiduLocationHelper;
import com.halo.baidu.DistanceFormatter;
import com.halo.baidu.MapClickListener;
import com.halo.uiview.ClickListener;
import com.halo.uiview.HorListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabShuttleView extends BaseTabView<TabShuttlePresenter> implements ShuttleContract.ShuttleView, TabView {

    /**
     * Icon bitmap and anchor from the last updateIcon call, kept so showIconOverlay can draw them
     * again whenever the tab becomes visible.
     */
    private Bitmap iconBitmap;
    private int anchorX;
    private int anchorY;

    /**
     * Target region for zoomToPoints, set once in the constructor to the screen size divided by
     * 1.3; on a 1080x1920 screen that gives 830x1476 after truncation to int.
     */
    private int dialogWidth;
    private int dialogHeight;

    /**
     * True while this tab is the visible one; setShown only acts when this value changes.
     */
    private boolean shown;

    private StationNameInfoWindow stationInfoWindow;

    private BaiduMap baiduMap;
    private FrameLayout container;
    private MapView mapView;

    /**
     * Live marker overlays keyed by the presenter's marker keys: updateMarkers replaces the whole
     * set, and refreshMarkers swaps individual entries.
     */
    private Map<String, Marker> markers = new HashMap<>();
    /**
     * Current route polyline; it is removed before a new one is added, so drawing a route replaces
     * the previous one.
     */
    private Overlay routeOverlay;
    /**
     * A tap anywhere on the map closes the station info window. The listener is set in setShown
     * and onStart and removed in onDestroy.
     */
    private MapClickListener mapClickListener = new MapClickListener() {
        @Override
        public void onMapClick(LatLng point) {
            hideInfoWindow();
        }
    };

    private LineListPanel lineListPanel;
    private TabBean tabBean;

    /**
     * Views of the line panel; LineListPanel reads these fields in its constructor, so they must
     * already be bound when it is created.
     */
    @BindView(R.id.view_shuttle_linear)
    LinearLayout mViewShuttleLinear;
    @BindView(R.id.line_station_name)
    TextView mLineStationName;
    @BindView(R.id.tv_station_distance)
    TextView mTvStationDistance;
    @BindView(R.id.tv_operation_time)
    TextView mTvOperationTime;
    @BindView(R.id.tv_buy_ticket)
    TextView mTvBuyTicket;
    @BindView(R.id.line_code_list)
    HorListView mLineCodeList;

    public TabShuttleView(Context context, FrameLayout container, MapView mapView) {
        super(context);

        this.container = container;
        this.mapView = mapView;
        this.baiduMap = mapView.getMap();

        // The tag and addView place this tab's root view in the map container, hidden until
        // setShown(true).
        mView.setTag("tab_view");
        container.addView(mView);

        Point size = DeviceUtils.getScreenSize(context);
        dialogWidth = (int) (size.x / 1.3);
        dialogHeight = (int) (size.y / 1.3);

        mView.setVisibility(View.GONE);

        // The panel starts hidden and only slides in on the first updateLines call while the tab
        // is shown.
        lineListPanel = new LineListPanel();
        lineListPanel.hide();

        stationInfoWindow = new StationNameInfoWindow();

        // The presenter is attached after the panel and info window are built, so callbacks it
        // makes from then on can use both.
        mPresenter.attachView(context, this);

        // Registers for EventBus events; onDestroy unregisters.
        EventBusUtil.register(this);
    }

    @Override
    public void updateIcon(IconInfo icon) {
        // The icon is stored even while the tab is hidden; showIconOverlay draws it now only if
        // the tab is shown, otherwise on the next setShown(true).
        this.iconBitmap = icon.getIcon();
        this.anchorX = icon.getAnchorX();
        this.anchorY = icon.getAnchorY();
        showIconOverlay();
    }

    @Override
    public void showIconOverlay() {
        // Nothing is drawn while hidden or before any icon has arrived through updateIcon.
        if (!shown || iconBitmap == null) {
            return;
        }
        HomeStateManager.getInstance().showIcon(mContext, iconBitmap, anchorX, anchorY);
    }

    @Override
    public void showLocationMarker() {
        HomeStateManager.getInstance().showLocation(mContext, locationPrimary, locationSecondary);
    }

    /**
     * Opens the full shuttle line list; the view binding wires tv_shuttle_line_list to this method
     * through a debouncing listener.
     */
    @OnClick(R.id.tv_shuttle_line_list)
    public void onClick(View view) {
        ShuttleLineListActivity.start(mContext);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_shuttlebus_layout;
    }

    @Override
    public TabType getTabType() {
        return TabType.TAB_SHUTTLE;
    }

    @Override
    public void setTabBean(TabBean tabBean) {
        this.tabBean = tabBean;
    }

    @Override
    public TabBean getTabBean() {
        return tabBean;
    }

    /**
     * Returns the shared container, not this tab's own root view.
     */
    @Override
    public View getView() {
        return container;
    }

    @Override
    public void onDestroy() {
        // Teardown order: remove every marker and the route, close the info window if this tab is
        // showing, then release the info window's bindings and detach the map listener and
        // EventBus before the base class cleans up.
        for (String key : markers.keySet()) {
            markers.get(key).remove();
        }

        clearPolyline();
        if (shown) {
            hideInfoWindow();
        }

        // After this, getView returns null.
        container = null;

        stationInfoWindow.release();
        markers.clear();

        baiduMap.setOnMapClickListener(null);

        EventBusUtil.unregister(this);

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The map is rebound and updates restart only when this tab is visible.
        if (shown) {
            mPresenter.bindMap(baiduMap);
            baiduMap.setOnMapClickListener(mapClickListener);
            mPresenter.startUpdates();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops updates whether or not the tab is shown; onStart restarts them only when it is
        // shown.
        mPresenter.stopUpdates();
    }

    @Override
    protected void initInject() {
        getViewComponent().inject(this);
    }

    @Override
    public void updateLines(StationMarker stationMarker, List<ShuttleLineBean> lineBeans, ShuttleLineBean selectedLine) {
        // Ignored while hidden. Otherwise the panel is rebound to the new station and lines, which
        // also asks the presenter to draw the selected line, and the panel slides in if it was
        // hidden.
        if (shown && baiduMap != null) {
            lineListPanel.bindLine(stationMarker, lineBeans, selectedLine);
            if (!lineListPanel.isShown()) {
                lineListPanel.show();
            }
        }
    }

    @Override
    public void zoomToPoints(List<LatLng> points) {
        // A null or empty list leaves the camera where it is.
        if (points == null || points.size() == 0) {
            return;
        }
        // Fits the points inside the dialogWidth by dialogHeight region computed in the
        // constructor.
        BaiduInitializer.zoomToPoints(baiduMap, points, dialogWidth, dialogHeight);
    }

    @Override
    public MapMode getMapType() {
        return MapMode.MAP;
    }

    @Override
    public void setShown(boolean showed) {
        // A repeated call with the same value does nothing, so this method never binds or starts
        // the presenter twice in a row.
        if (this.shown != showed) {
            this.shown = showed;
            if (showed) {
                mView.setVisibility(View.VISIBLE);
                // Clears all overlays from the map before this tab sets its click listener, binds
                // the presenter and loads its data.
                baiduMap.clear();

                baiduMap.setOnMapClickListener(mapClickListener);

                mPresenter.bindMap(baiduMap);
                mPresenter.loadData();
                mPresenter.startUpdates();
                showIconOverlay();
                showLocationMarker();

            } else {
                // Hiding reverses the show steps: updates stop, then the map is unbound, then the
                // view is hidden.
                mPresenter.stopUpdates();
                mPresenter.unbindMap(baiduMap);
                mView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void moveToPoint(LatLng position) {
        // Centres the map on the position at zoom level 16.
        BaiduInitializer.moveToPoint(baiduMap, position, 16.0F);
    }

    @Override
    public void updateMarkers(Map<String, OverlayOptions> markerOptions) {
        // Every old marker is removed even while hidden, but new ones are added only while shown.
        // With markers {a, b} and options {b, c}, the map ends up with fresh overlays for b and c.
        for (String key : markers.keySet()) {
            markers.get(key).remove();
        }
        markers.clear();
        if (shown && baiduMap != null) {
            for (String key : markerOptions.keySet()) {
                Marker marker = (Marker) baiduMap.addOverlay(markerOptions.get(key));
                markers.put(key, marker);
            }
        }
    }

    @Override
    public void refreshMarkers(Map<String, OverlayOptions> shuttleStartIcons,  Map<String, OverlayOptions> shuttleStationIcons) {
        // Ignored while hidden. Only keys already in markers are replaced, so this can restyle
        // markers but never add one: with markers {s1, s2} and start icons {s1, s3}, only s1 is
        // redrawn. A key in both maps ends with its station icon, because that loop runs second.
        if (!shown) {
            return;
        }
        for (String key : shuttleStartIcons.keySet()) {
            Marker marker = markers.get(key);
            if (marker != null) {
                marker.remove();
                Marker newMarker = (Marker) baiduMap.addOverlay(shuttleStartIcons.get(key));
                markers.put(key, newMarker);
            }
        }

        for (String key : shuttleStationIcons.keySet()) {
            Marker marker = markers.get(key);
            if (marker != null) {
                marker.remove();
                Marker newMarker = (Marker) baiduMap.addOverlay(shuttleStationIcons.get(key));
                markers.put(key, newMarker);
            }
        }
    }

    @Override
    public void drawPolyline(PolylineOptions plyline) {
        // The old route is removed in every case, so passing null, or calling while hidden, just
        // clears it.
        if (routeOverlay != null) {
            routeOverlay.remove();
        }

        if (shown && baiduMap != null && plyline != null) {
            routeOverlay = baiduMap.addOverlay(plyline);
        }
    }

    @Override
    public void clearPolyline() {
        if (routeOverlay != null) {
            routeOverlay.remove();
        }
    }

    @Override
    public void dismissLinePanel() {
        // Hides only when visible, so an already hidden panel does not replay the dismiss
        // animation.
        if (lineListPanel.isShown()) {
            lineListPanel.hide();
        }
    }

    @Override
    public void showStationInfo(ShuttleStation station) {
        // Ignored while hidden.
        if (baiduMap != null && shown) {
            stationInfoWindow.showStation(station);
        }
    }

    @Override
    public void hideInfoWindow() {
        // Closes whatever info window the map is showing; the map click listener and line
        // switching in the panel call this.
        baiduMap.hideInfoWindow();
    }

    @Override
    public BaiduMap getBaiduMap() {
        return baiduMap;
    }

    /**
     * Holds one reusable view for the station-name popup. showStation fills its text and places it
     * on the map, and release drops its view bindings during onDestroy.
     */
    public class StationNameInfoWindow {

        private View windowView;
        private int markerOffset;

        @BindView(R.id.tv_station_name)
        TextView mStationName;

        private Unbinder unbinder;

        private StationNameInfoWindow() {
            windowView = View.inflate(mContext, R.layout.window_shuttle_station_marker, null);
            unbinder = ButterKnife.bind(this, windowView);

            // The offset is the station icon's height plus 10 pixels; a 48 px icon gives 58. If
            // decoding fails, it stays 0.
            Bitmap marker = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_shuttle_station);
            if (marker != null) {
                markerOffset = marker.getHeight() + 10;
            }
        }

        private void release() {
            unbinder.unbind();
        }

        private void showStation(ShuttleStation station) {
            mStationName.setText(station.getStation().getShortName());

            // The offset is negated and passed as the InfoWindow's y offset, shifting the popup
            // vertically from the station point by the icon height plus 10.
            InfoWindow infoWindow = new InfoWindow(windowView, station.getLocation().getLatLng(), -markerOffset);
            baiduMap.showInfoWindow(infoWindow);
        }
    }

    /**
     * Slide-in panel for the lines at one station. It shows the selected line's name, its distance
     * from the user, its hours and a ticket button, plus a horizontal list of line codes for
     * switching lines. Its shown flag is separate from the outer tab's.
     */
    private class LineListPanel extends ClickListener {

        private LinearLayout panelView;
        private boolean shown;

        private ShuttleLineBean selectedLine;

        private StationMarker stationMarker;

        private LineCodeAdapter lineCodeAdapter;

        private List<ShuttleLineBean> lines;

        private LineListPanel() {
            this.shown = false;
            this.panelView = mViewShuttleLinear;
            mTvBuyTicket.setOnClickListener(this);
            lineCodeAdapter = new LineCodeAdapter();
            mLineCodeList.setAdapter(lineCodeAdapter);
            mLineCodeList.setOnItemClickListener(itemClickListener);
        }

        private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps past the end of lines, and taps on the line already selected (compared by
                // getLindId), do nothing.
                if (lines == null || lines.size() <= position) {
                    return;
                }
                ShuttleLineBean shuttleLineBean = lines.get(position);
                if (!selectedLine.getLindId().equals(shuttleLineBean.getLindId())) {
                    //更改选中线路数据
                    selectedLine = shuttleLineBean;
                    showLineInfo(selectedLine);
                    //缩放地图以显示选中线路的所有站点
                    List<LatLng> pointsToShow = new ArrayList<>();
                    for (ShuttleStation station : shuttleLineBean.getStations()) {
                        pointsToShow.add(new LatLng(station.getLocation().getLat(), station.getLocation().getLng()));
                    }
                    zoomToPoints(pointsToShow);
                    //隐藏地图Info
                    hideInfoWindow();
                    //显示路线
                    mPresenter.showLine(shuttleLineBean);
                    //刷新lineCode位置
                    lineCodeAdapter.setSelectedIndex(position);
                }
            }
        };

        /**
         * The ticket button reacts only to statuses 0 and 1: 0 buys through the presenter, and 1
         * shows a toast that the line is not in operation. Any other status, or no selection, does
         * nothing.
         */
        @Override
        public void onViewClick(View v) {
            if (selectedLine != null) {
                if (selectedLine.getStatus() == 1) {
                    ToastUtil.shortShow("您选择的线路暂未运营");
                } else if (selectedLine.getStatus() == 0) {
                    mPresenter.buyTicket(selectedLine);
                }
            }
        }

        private void showLineInfo(ShuttleLineBean line) {
            mLineStationName.setText(line.getLineName());
            // Distance is measured from stationMarker to the last known user location. With no
            // location, the distance label is hidden.
            BDLocation bdLocation = BaiduLocationHelper.getInstance().getLastLocation();
            if (bdLocation != null) {
                mTvStationDistance.setVisibility(View.VISIBLE);
                double distance = DistanceUtil.getDistance(stationMarker.getPosition(),
                        new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                mTvStationDistance.setText(String.format(mContext.getString(R.string.distance_form_me), DistanceFormatter.format(distance)));
                // DistanceUtil returns metres. Over 1000 m uses color107, anything else text4;
                // 1500 m takes the first branch and 800 m the second.
                if (distance > 1000) {
                    mTvStationDistance.setTextColor(ContextCompat.getColor(mContext, R.color.color107));
                } else {
                    mTvStationDistance.setTextColor(ContextCompat.getColor(mContext, R.color.text4));
                }
            } else {
                mTvStationDistance.setVisibility(View.GONE);
            }
            // Hours are set only when the panel has lines; otherwise the previous text stays.
            if (lines.size() != 0) {
                mTvOperationTime.setText(line.getBusinessHour());
            }
            //按线路状态设置购票按键文字和样式
            if (line.getStatus() == 0) {
                mTvBuyTicket.setText(String.format(mContext.getString(R.string.shuttle_line_price), PriceFormatUtils.formatPrice(line.getPrice())));
                mTvBuyTicket.setTextColor(ContextCompat.getColor(mContext, R.color.skin_text_1));
                mTvBuyTicket.setBackgroundResource(R.drawable.btn_frame_4dp);
            } else if (line.getStatus() == 1) {
                mTvBuyTicket.setText(mContext.getString(R.string.no_operation));
                mTvBuyTicket.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_cccccc));
                mTvBuyTicket.setBackgroundResource(R.drawable.btn_unable_4dp);
            }
        }

        private void bindLine(StationMarker stationMarker, List<ShuttleLineBean> lines, ShuttleLineBean selectedLine) {
            // The fields are assigned first because showLineInfo and refreshLineCodes read
            // stationMarker, lines and selectedLine.
            this.stationMarker = stationMarker;
            this.lines = lines;
            this.selectedLine = selectedLine;
            mPresenter.showLine(selectedLine);
            showLineInfo(selectedLine);
            refreshLineCodes();
            panelView.invalidate();
        }

        private void refreshLineCodes() {
            List<String> lineCodes = new ArrayList<>();
            for (ShuttleLineBean line : lines) {
                lineCodes.add(line.getLineCode());
            }
            lineCodeAdapter.setLineCodes(lineCodes);
            // indexOf relies on ShuttleLineBean.equals. If the selected line is not in the list,
            // the index is -1 and no code is highlighted.
            lineCodeAdapter.setSelectedIndex(lines.indexOf(selectedLine));
        }

        public boolean isShown() {
            return shown;
        }

        private void show() {
            // The panel is clickable only while shown; hide turns that off again.
            panelView.setClickable(true);
            panelView.setVisibility(View.VISIBLE);
            Animation ainma = AnimationUtils.loadAnimation(mContext, R.anim.anim_tramslate_shuttle_info_view_show);
            panelView.startAnimation(ainma);
            shown = true;
        }

        private void hide() {
            panelView.setClickable(false);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_tramslate_shuttle_info_view_dismiss);
            panelView.startAnimation(animation);
            // The dismiss animation starts before the view is set INVISIBLE, which, unlike GONE,
            // keeps its layout space.
            panelView.setVisibility(View.INVISIBLE);
            shown = false;
        }
    }

    /**
     * Caches the label of one line-code row so recycled rows skip findViewById.
     */
    private class LineCodeHolder {

        private TextView label;

        private LineCodeHolder(View convertView) {
            label = convertView.findViewById(R.id.item_text);
        }

        private void setItemText(String lineCode) {
            label.setText(lineCode);
        }

        /**
         * Selected codes use text7 and the others text4, matching the flag icons chosen in
         * getView.
         */
        private void setItemSelected(boolean selected) {
            if (selected) {
                label.setTextColor(ContextCompat.getColor(mContext, R.color.text7));
            } else {
                label.setTextColor(ContextCompat.getColor(mContext, R.color.text4));
            }
        }
    }

    /**
     * Feeds line codes to the horizontal list and marks one index as selected. getView reads codes
     * from lineCodes, while the ArrayAdapter's own copy supplies the item count.
     */
    private class LineCodeAdapter extends ArrayAdapter {

        private List<String> lineCodes;
        /**
         * Starts at 0, so the first code is highlighted until setSelectedIndex is called; -1
         * highlights none.
         */
        private int selectedIndex;

        public LineCodeAdapter() {
            super(mContext, R.layout.item_infowindow_hor);
            lineCodes = new ArrayList<>();
        }

        /**
         * Replaces both the local list and the ArrayAdapter's items, keeping positions aligned for
         * getView.
         */
        public void setLineCodes(List<String> lineCodes) {
            this.lineCodes = lineCodes;
            clear();
            addAll(this.lineCodes);
            notifyDataSetChanged();
        }

        private void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LineCodeHolder holder;
            // Rows are recycled, with their LineCodeHolder kept in the view tag.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_infowindow_hor, null);
                holder = new LineCodeHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LineCodeHolder) convertView.getTag();
            }

            holder.setItemText(lineCodes.get(position));
            // The selected row gets the checked flag and selected colour and every other row the
            // unchecked ones, so a recycled row never keeps a stale highlight.
            if (position == selectedIndex) {
                holder.setItemSelected(true);
                holder.label.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.skin_ic_infowindow_line_code_flag, 0, 0, 0);
            } else {
                holder.setItemSelected(false);
                holder.label.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.skin_ic_infowindow_line_code_flag_uncheck, 0, 0, 0);
            }
            return convertView;
        }
    }
}
