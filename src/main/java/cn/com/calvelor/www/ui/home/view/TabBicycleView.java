/*
 * Runs the bicycle tab on a shared Baidu map. It adds its layout over the map container, forwards
 * marker clicks, empty-map taps and settled map centers to the presenter, and draws the markers,
 * route lines and info window the presenter pushes back through the setters. The setters always
 * store their data but draw only while the tab is visible, so setVisible(true) clears the map and
 * redraws everything stored. A center marker follows the map center while following is on. A tip
 * carousel rotates configured text every five seconds until onDestroy stops it.
 */
package cn.com.calvelor.www.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.home.BicycleContract;
import cn.com.calvelor.www.presenter.home.BicyclePresenter;
import cn.com.calvelor.www.data.model.BicycleConfigBean;
import cn.com.calvelor.www.data.model.TabBean;
import cn.com.calvelor.www.ui.common.MapTabView;
import cn.com.calvelor.www.ui.event.BicycleTipClosedEvent;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleServiceActivity;
import cn.com.calvelor.www.ui.hollobicycle.dialog.BicycleHellpDialog;
import cn.com.calvelor.www.ui.home.BicycleInfo;
import cn.com.calvelor.www.ui.home.HomeStateManager;
import cn.com.calvelor.www.ui.home.MapMode;
import cn.com.calvelor.www.ui.home.TabType;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.RxTimer;
import cn.com.calvelor.www.util.SystemUtil;
import cn.com.calvelor.www.util.anim.AnimationListenerImpl;
import cn.com.calvelor.www.util.anim.AnimationUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.halo.baidu.BaiduInitializer;
import com.halo.baidu.SimpleMapStatusChangeListener;
import com.halo.uiview.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class TabBicycleView extends BaseTabView<BicyclePresenter> implements BicycleContract.BicycleView, MapTabView {

    @BindView(R.id.repair_button)
    ImageView repairBtn;

    @BindView(R.id.tv_shuttle_deposit)
    ImageView depositBtn;

    @BindView(R.id.tip_msg_container)
    View tipMsgContainer;

    @BindView(R.id.first_tip_msg_view)
    TextView firstTipMsgView;

    @BindView(R.id.second_tip_msg_view)
    TextView secondTipMsgView;

    //地图容器
    private FrameLayout container;
    private MapView mapView;
    private BaiduMap baiduMap;
    private TabBean tabBean;

    /**
     * One info-window view, reused for every selected bicycle; its view bindings are released in
     * onDestroy.
     */
    private MyInfoWindow infoWindow;
    private CenterMarkerListener statusListener;
    private TipCarousel tipCarousel;

    /**
     * Last fix from onLocationChanged; updateCenterMarker prefers it over the stored center once
     * marker options exist.
     */
    private BDLocation location;
    /**
     * Map target from the last finished map move, read by addCenterMarker when markers are
     * redrawn; zoom is recorded alongside it.
     */
    private LatLng centerPoint;
    private float zoom;
    /**
     * Mirrors the last setVisible call; the overlay, info and line setters check it before
     * touching the map.
     */
    private boolean visible;
    /**
     * Latest marker and line options are kept so setVisible(true) can redraw them after clearing
     * the map; markerOverlays and lineOverlays hold what is currently drawn.
     */
    private List<OverlayOptions> overlayOptions;
    private List<OverlayOptions> lineOptions;
    private List<Overlay> markerOverlays;
    private List<Overlay> lineOverlays;
    private List<LatLng> points;
    /**
     * Selected bicycle info, shown again on becoming visible; a tap on empty map sets it to null.
     */
    private BicycleInfo centerInfo;
    /**
     * Pixel padding passed to zoomToSpan when fitting route lines, converted from 200 dp and 400
     * dp in the constructor.
     */
    private int paddingX;
    private int paddingY;

    //押金按钮的布局位置
    private int layoutLeft;
    private int layoutTop;
    private int layoutRight;
    /**
     * layoutBottom stays 0 until the first layout pass, and updateLayout uses that as its
     * not-yet-measured check.
     */
    private int layoutBottom;

    public TabBicycleView(Context context, FrameLayout container, MapView mapView) {
        super(context);
        // mPresenter and the bound views are used right away, so they must already be set once
        // super(context) returns.
        mPresenter.attachView(context, this);
        this.container = container;
        this.mapView = mapView;
        this.baiduMap = mapView.getMap();
        // Records the deposit button's bounds from its first layout only, then removes itself so
        // later relayouts keep those values, and tries to show the deposit guide.
        depositBtn.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                layoutLeft = left;
                layoutTop = top;
                layoutRight = right;
                layoutBottom = bottom;
                v.removeOnLayoutChangeListener(this);
                updateLayout();
            }
        });
        repairBtn.setOnClickListener(repairClickListener);
        depositBtn.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                mPresenter.onDepositClick();
            }
        });
        // The tab view goes on top of the shared map container, and getView returns that container
        // rather than mView.
        mView.setTag("tab_view");
        container.addView(mView);
        paddingX = SystemUtil.dp2px(mContext, 200.0F);
        paddingY = SystemUtil.dp2px(mContext, 400.0F);
        // Hidden until setVisible(true).
        mView.setVisibility(View.GONE);
        // The listener's constructor reads baiduMap's current status, so baiduMap must be assigned
        // before this line; the carousel reads the presenter's config and the bound tip views.
        infoWindow = new MyInfoWindow();
        statusListener = new CenterMarkerListener();
        EventBusUtil.register(this);
        tipCarousel = new TipCarousel();
        tipCarousel.startTips();
    }

    @Override
    public void onTabInfo(BicycleTipClosedEvent bicycleTipClosedEvent) {
    }

    /**
     * 地图上的布局
     */
    @Override
    public void updateLayout() {
        // Called from both the layout listener and setVisible, so whichever happens second shows
        // the deposit guide.
        if (visible && layoutBottom != 0) {
            HomeStateManager.getInstance().showDepositGuide(mContext, layoutLeft, layoutTop, layoutRight, layoutBottom);
        }
    }

    /**
     * 自行车资源
     */
    @Override
    public void showBicycleMap() {
        // Hands the base class's guide anchor and target to the bicycle-tab-shown step.
        HomeStateManager.getInstance().onBicycleTabShown(mContext, guideAnchor, guideTarget);
    }

    private void showHelpDialog() {
        // Help type 1 selects All; any other value keeps Default.
        BicycleHellpDialog.HelpMode helpMode = BicycleHellpDialog.HelpMode.Default;
        if (mPresenter.getHelpType() == 1) {
            helpMode = BicycleHellpDialog.HelpMode.All;
        }
        HomeStateManager.getInstance().showBicycleHelp(mContext, helpMode);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_bicycle_layout;
    }

    @Override
    public MapMode getMapMode() {
        // This tab uses MAP mode; the bus tab uses NORMAL.
        return MapMode.MAP;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            mView.setVisibility(View.VISIBLE);
            // Clearing wipes whatever was drawn before, so listeners are registered again and
            // stored markers, the center marker, the info window and lines are added back in that
            // order.
            baiduMap.clear();
            baiduMap.setOnMarkerClickListener(markerClickListener);
            baiduMap.setOnMapStatusChangeListener(statusListener);
            baiduMap.setOnMapClickListener(mapClickListener);
            if (overlayOptions != null) {
                // Resets markerOverlays before it is replaced by the newly added markers.
                clearOverlays();
                markerOverlays = baiduMap.addOverlays(overlayOptions);
            }
            // Draws the center marker at the latest fix or stored center, and recenters the map
            // when following.
            statusListener.updateCenterMarker();
            if (centerInfo != null) {
                infoWindow.showInfo(centerInfo);
            }
            if (lineOptions != null) {
                lineOverlays = baiduMap.addOverlays(lineOptions);
            }
            // The deposit guide, help dialog and tab-shown step are requested every time the tab
            // becomes visible.
            updateLayout();
            showHelpDialog();
            showBicycleMap();
        } else {
            mView.setVisibility(View.GONE);
            // Hiding removes only the marker click listener; the status and map click listeners
            // stay registered.
            baiduMap.removeMarkerClickListener(markerClickListener);
        }
    }

    @Override
    public TabType getTabType() {
        return TabType.TAB_BIKE;
    }

    @Override
    public void setTabBean(TabBean tabBean) {
        this.tabBean = tabBean;
    }

    @Override
    public TabBean getTabBean() {
        return tabBean;
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers listeners on start only while this tab is visible, matching setVisible.
        if (visible) {
            baiduMap.setOnMarkerClickListener(markerClickListener);
            baiduMap.setOnMapStatusChangeListener(statusListener);
            baiduMap.setOnMapClickListener(mapClickListener);
        }
    }

    @Override
    public void onDestroy() {
        baiduMap.clear();
        if (visible) {
            // Listeners are set to null only while visible, the same condition onStart uses to
            // register them.
            baiduMap.setOnMarkerClickListener(null);
            baiduMap.setOnMapStatusChangeListener(null);
            baiduMap.setOnMapClickListener(null);
        }
        if (infoWindow != null) {
            infoWindow.unbind();
        }
        EventBusUtil.unregister(this);
        if (tipCarousel != null) {
            tipCarousel.stopTips();
        }
        // Any markers still tracked are removed and the list emptied before the base class is
        // destroyed.
        clearOverlays();
        super.onDestroy();
    }

    @Override
    public void clearOverlays() {
        // Removes only Marker overlays from the map, then empties the list; a null or empty list
        // is left alone.
        if (markerOverlays != null && markerOverlays.size() != 0) {
            for (Overlay overlay : markerOverlays) {
                if (overlay instanceof Marker) {
                    ((Marker) overlay).remove();
                }
            }
            markerOverlays.clear();
        }
    }

    @Override
    public void setOverlayOptions(List<OverlayOptions> overlayOptions) {
        // Stored even while hidden so setVisible(true) can draw it later.
        this.overlayOptions = overlayOptions;
        if (visible) {
            // Redraw order: wipe the map, empty markers, put the center marker back at the last
            // settled center, then add the new markers. Lines are not added back here.
            baiduMap.clear();
            markers.clear();
            statusListener.addCenterMarker();
            clearOverlays();
            markerOverlays = baiduMap.addOverlays(overlayOptions);
        }
    }

    @Override
    public void setBicycleInfo(BicycleInfo info) {
        // Stored even while hidden; a later tap on empty map sets it back to null.
        this.centerInfo = info;
        if (baiduMap != null && visible) {
            infoWindow.showInfo(info);
        }
    }

    @Override
    public void setLineOptions(List<OverlayOptions> overlayOptions) {
        this.lineOptions = overlayOptions;
        if (baiduMap != null && visible) {
            // Old lines are removed before the new ones are added, then the camera fits the new
            // lines inside paddingX and paddingY.
            if (lineOverlays != null) {
                for (Overlay overlay : lineOverlays) {
                    overlay.remove();
                }
            }
            lineOverlays = baiduMap.addOverlays(overlayOptions);
            BaiduInitializer.zoomToSpan(baiduMap, lineOverlays, paddingX, paddingY);
        }
    }

    @Override
    public void setFollowLocation(boolean follow) {
        if (statusListener != null) {
            statusListener.setFollow(follow);
        }
    }

    @Override
    public void onLocationChanged(BDLocation location) {
        // Every fix is stored, but only the first one can move the center (see onFirstLocation).
        this.location = location;
        if (statusListener != null) {
            statusListener.onFirstLocation(location);
        }
    }

    List<Marker> markers = new ArrayList<>();

    private BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Forwards the marker to the presenter and reports the click as handled only when a
            // presenter exists.
            boolean hasRet = false;
            if (mPresenter != null) {
                mPresenter.onMarkerClick(marker);
                hasRet = true;
            }
            return hasRet;
        }
    };

    private BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // A tap on empty map turns following back on, removes the route lines and forgets the
            // selected bicycle, so setVisible(true) will not redraw either, then hides the info
            // window.
            statusListener.setFollow(true);
            if (lineOverlays != null) {
                for (Overlay overlay : lineOverlays) {
                    overlay.remove();
                }
                lineOverlays = null;
                lineOptions = null;
            }
            centerInfo = null;
            baiduMap.hideInfoWindow();
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            return false;
        }
    };


    /**
     * 地图状态改变监听
     */
    private class CenterMarkerListener extends SimpleMapStatusChangeListener {

        /**
         * followEnabled is a one-shot gate so only the first fix recenters; followFlag decides
         * whether map moves drag the center marker and report the center to the presenter.
         */
        private boolean followEnabled = true;
        private boolean followFlag = true;

        /**
         * Options are built once in updateCenterMarker and reused; center is where the marker
         * goes, and centerMarker is the last marker added.
         */
        private MarkerOptions centerOptions;
        private LatLng center;
        private Float zoomLevel;
        private Marker centerMarker;

        private CenterMarkerListener() {
            // Starts center at the map's current target when the map already has a status.
            if (baiduMap.getMapStatus() != null) {
                center = baiduMap.getMapStatus().target;
            }
        }

        private void setFollow(boolean follow) {
            this.followFlag = follow;
        }

        private void addCenterMarker() {
            // Needs both options and a settled center, so nothing is added before the first
            // updateCenterMarker and the first finished map move.
            if (centerOptions != null && centerPoint != null) {
                centerOptions.position(centerPoint);
                centerMarker = (Marker) baiduMap.addOverlay(centerOptions);
            }
        }

        private void updateCenterMarker() {
            // Once options exist, the latest fix overrides center; on the first call, options are
            // built at center instead.
            if (centerOptions != null) {
                if (location != null) {
                    center = new LatLng(location.getLatitude(), location.getLongitude());
                }
                centerOptions.position(center);
                centerMarker = (Marker) baiduMap.addOverlay(centerOptions);
            } else if (center != null) {
                centerOptions = BaiduInitializer.createMarkerOptions(center, R.mipmap.ic_bicycle_map_center_pointer, 20);
                centerMarker = (Marker) baiduMap.addOverlay(centerOptions);
            }
            // Example: with following on and a fix stored, the map animates to that fix at zoom
            // 16.
            if (followFlag && center != null) {
                BaiduInitializer.animateMapTo(baiduMap, center, 16.0F);
            }
        }

        private void onFirstLocation(BDLocation location) {
            // The first fix clears followEnabled. Only if no center marker exists yet does it take
            // the fix as center, tell the presenter and draw the marker when visible. Later fixes
            // only update the stored location.
            if (followEnabled) {
                followEnabled = false;
                if (centerMarker == null) {
                    center = new LatLng(location.getLatitude(), location.getLongitude());
                    mPresenter.onMapCenterChanged(center);
                    if (visible) {
                        updateCenterMarker();
                    }
                }
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            // Moves the center marker with the map once one has been added. Until then,
            // centerMarker is still null here and there is nothing to move.
            if (followFlag && centerMarker != null) {
                centerMarker.setPosition(mapStatus.target);
            }
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // centerPoint and zoom are always updated so addCenterMarker uses the latest resting
            // position; the presenter hears of a new center only while following.
            centerPoint = mapStatus.target;
            zoom = mapStatus.zoom;
            if (followFlag) {
                center = mapStatus.target;
                mPresenter.onMapCenterChanged(center);
                zoomLevel = baiduMap.getMapStatus().zoom;
            }
        }
    }

    /**
     * 首页提示文字轮播
     */
    private class TipCarousel extends AnimationListenerImpl implements RxTimer.OnRxTimerTickListener {

        /**
         * index points at the tip in currentTip; interval is the timer period in ms, 5000 being
         * five seconds.
         */
        private int index;
        private int interval = 5000;

        private List<String> tips;
        private RxTimer rxTimer;

        private AnimationUtil animUtil;
        private TextView currentTip;

        private TextView nextTip;

        private TipCarousel() {
            animUtil = new AnimationUtil(mContext.getApplicationContext());
            currentTip = firstTipMsgView;
            nextTip = secondTipMsgView;
            // Tips come from the presenter's config; with no config, tips stays null and startTips
            // does nothing.
            BicycleConfigBean configBean = mPresenter.getBicycleConfig();
            if (configBean != null) {
                tips = configBean.getMainTips();
            }
        }

        private void startTips() {
            // With no tips, the container keeps its current visibility. One tip is shown without a
            // timer. With more, a looping timer rotates them.
            if (tips == null || tips.size() == 0) return;
            tipMsgContainer.setVisibility(View.VISIBLE);
            currentTip.setText(tips.get(index));
            if (tips.size() > 1) {
                rxTimer = new RxTimer(RxTimer.RxTimerType.loop, interval);
                rxTimer.start(this);
            }
        }

        private void stopTips() {
            if (rxTimer != null) {
                rxTimer.stop();
            }
        }

        @Override
        public void onRxTimerTick() {
            // Swaps the two views so the incoming one becomes currentTip.
            TextView temp = currentTip;
            currentTip = nextTip;
            nextTip = temp;
            // Index wraps: with 3 tips, index 2 becomes 3 % 3 = 0.
            index = ++index % tips.size();
            currentTip.setText(tips.get(index));
            currentTip.setVisibility(View.VISIBLE);
            // The old view slides out the top and is hidden in onAnimationEnd, while the new one
            // slides in from the bottom.
            animUtil.animTopOut(nextTip, this);
            animUtil.animBottomIn(currentTip, null);

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Only the top-out animation has this listener, so only the outgoing view is hidden.
            nextTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Activity getActivity() {
        // The context must be an Activity, or the cast throws ClassCastException.
        return (Activity) mContext;
    }

    @Override
    protected void initInject() {
        getViewComponent().inject(this);
    }

    private ClickListener repairClickListener = new ClickListener() {
        @Override
        public void onViewClick(View v) {
            BicycleServiceActivity.start(mContext);
        }
    };

    /**
     * Wraps one inflated info-window layout whose views are bound once and reused for each
     * selection.
     */
    public class MyInfoWindow extends ClickListener {

        private View infoView;

        @BindView(R.id.addr_name_text)
        TextView addrName;

        @BindView(R.id.minute_text)
        TextView minuteText;

        @BindView(R.id.distance_text)
        TextView distanceText;

        private BicycleInfo info;
        private Unbinder unbinder;
        private int offsetY;

        public MyInfoWindow() {
            this.infoView = View.inflate(mContext, R.layout.window_bicycle, null);
            unbinder = ButterKnife.bind(this, infoView);
            infoView.setOnClickListener(this);
            // offsetY is the bicycle icon's height plus 20 px; for example, a 60 px icon gives 80,
            // passed negated so the window sits above the point. If decoding returns null, it
            // stays 0.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_bicycle);
            if (bitmap != null) {
                offsetY = bitmap.getHeight() + 20;
            }
        }

        private void unbind() {
            unbinder.unbind();
        }

        @Override
        public void onViewClick(View v) {
        }

        /**
         * Texts are always updated, but the window appears only when the bicycle has a location;
         * info.getBicycle() must not be null.
         */
        private void showInfo(BicycleInfo info) {
            this.info = info;
            addrName.setText(info.getAddrName());
            minuteText.setText(info.getMinuteText());
            distanceText.setText(info.getDistanceText());
            if (info.getBicycle().getLocation() != null) {
                InfoWindow infoWindow = new InfoWindow(infoView, info.getBicycle().getLocation().getLatLng(), -offsetY);
                baiduMap.showInfoWindow(infoWindow);
            }
        }
    }

}
