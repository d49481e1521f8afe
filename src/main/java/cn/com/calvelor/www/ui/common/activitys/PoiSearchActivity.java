/*
 * Lets the user pick a place on a Baidu map and returns it to the caller. The activity reads an
 * optional starting LocationBean and a return type from the intent. It then builds three inner
 * controllers that share its bound views and its selectedLocation field. MapController follows
 * device fixes and map movement and asks the presenter to reverse-geocode the map center.
 * PoiListController fills the nearby list from those results, which arrive through the event bus,
 * and fills the keyword list from POI search results. SearchController turns typing into delayed
 * searches and runs the back and finish buttons, and finish returns selectedLocation either by an
 * event bus post or as an activity result.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.common.PoiContract;
import cn.com.calvelor.www.presenter.common.MapPoiSearchPresenter;
import cn.com.calvelor.www.base.BaseActivity;
import cn.com.calvelor.www.data.model.LocationBean;
import cn.com.calvelor.www.ui.common.adapters.PoiAdapter;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.SystemUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.google.common.eventbus.Subscribe;
import com.halo.baidu.BaiduLocationHelper;
import com.halo.baidu.MapStatusAdapter;
import com.halo.uiview.ClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * POI搜索界面.
 */
public class PoiSearchActivity extends BaseActivity<MapPoiSearchPresenter> implements PoiContract.PoiView {
    /**
     * returnType value that makes the finish button post the selected LocationBean on the event
     * bus instead of setting an activity result.
     */
    private static int TYPE_DEFAULT = 0;//默认返回方式，通过事件总线发送选中地点
    /**
     * Intent extra key read in initEventAndData(); when it is absent returnType stays 0, so
     * callers of startWithLocation(), which never set it, get the event bus path.
     */
    public static String EXTRA_RETURN_TYPE = "return_type";//用于指定返回值类型
    @BindView(R.id.poi_finish_btn)
    TextView finishBtn;
    @BindView(R.id.search_key_word_edit)
    EditText searchKeyWordEdit;
    @BindView(R.id.action_home_layout)
    LinearLayout backHomeBtnLayout;
    @BindView(R.id.poi_search_list_view)
    ListView poiSearchListView;
    @BindView(R.id.poi_display_list_view)
    ListView poiDisplayListView;
    @BindView(R.id.layout_map)
    FrameLayout layoutMap;
    @BindView(R.id.poi_baidu_map_view)
    MapView baiduMapView;
    @BindView(R.id.layout_search_list)
    LinearLayout poiSearchListContaoner;
    @BindView(R.id.layout_normal_list)
    LinearLayout poiNormalListlayout;
    @BindView(R.id.poi_location_button)
    ImageButton locationBtn;
    @BindView(R.id.ic_point_mark)
    ImageView pointMark;
    private SearchController searchController; //控制器：相关搜索控制器，控制相关搜索列表的显示隐藏
    private MapController mapController;//控制器：地图控制器，负责将地图移动到指定位置
    private PoiListController poiListController;//控制器：列表控制器，控制地理位置列表的显示
    /**
     * Null keeps the finish button disabled; writes to it are followed by updateFinishButton() so
     * the button follows it.
     */
    private LocationBean selectedLocation;//选中的地点
    /**
     * Place passed in by the caller; it seeds selectedLocation, the search hint, the first map
     * position and the first row of the nearby list, and it is cleared when the user deselects a
     * nearby row.
     */
    private LocationBean initialLocation;//默认地点
    private int returnType = 0;//返回值类型 0：默认方式，通过事件总线发送，其他：Intent方式

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.acitvity_general_map_poi_search;
    }

    @Override
    protected void initEventAndData() {
        // initialLocation has to be set before the controllers are built, since SearchController's
        // constructor reads it for the hint and MapController reads it on the first fix.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("location")) {
                initialLocation = (LocationBean) bundle.getSerializable("location");
                selectedLocation = initialLocation;
            }
        }
        if (bundle != null) {
            returnType = bundle.getInt(EXTRA_RETURN_TYPE, 0);
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The MapView needs these lifecycle calls (onCreate here, onPause, onResume and onDestroy
        // below) to manage its map.
        baiduMapView.onCreate(this, savedInstanceState);
        baiduMapView.showZoomControls(false);
        // Each controller attaches its listeners to the bound views in its constructor, so the
        // views must already be bound when this runs.
        mapController = new MapController();//设置地图一系列参数及百度监听器
        poiListController = new PoiListController();//设置地理位置列表的显示
        searchController = new SearchController();//设置相关搜索列表
        // With a starting place this enables the finish button at once, because selectedLocation
        // was copied from initialLocation.
        searchController.updateFinishButton();
        // With a starting place, MapStatusListener skips the first finished map movement, because
        // onReceiveLocation already requests a reverse geocode for that place directly.
        if (initialLocation != null) {
            mapController.setIgnoreNextChange(false);
        }
    }

    @Override
    protected void onPause() {
        baiduMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        baiduMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        baiduMapView.onDestroy();
        // The null checks cover a destroy that comes before the controllers were created;
        // release() unregisters listeners and cancels a pending delayed search so nothing calls
        // back into a destroyed activity.
        if (searchController != null) {
            searchController.release();
        }
        if (mapController != null) {
            mapController.release();
        }
        if (poiListController != null) {
            poiListController.release();
        }
        super.onDestroy();
    }

    /**
     * Poi列表搜索结果.
     */
    @Override
    public void onPoiResult(PoiResult poiResult) {
        // Keyword search results go straight to the list controller, which shows them in the
        // search list.
        poiListController.onPoiResult(poiResult);
    }

    /**
     * 地图移动，根据地图中心位置获取附近的列表.
     */
    @Override
    public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // The result is re-posted on the event bus, where PoiListController.onReverseGeoCodeResult
        // is subscribed and rebuilds the nearby list from it.
        EventBusUtil.post(result);
    }

    /**
     * 定位当前位置.
     */
    @OnClick(R.id.poi_location_button)
    public void onClick() {
        if (mapController != null) {
            // Does nothing until the first location fix has arrived.
            mapController.moveToLastLocation();
        }
    }

    public static void start(Context context) {
        // Starts with no starting place and no return type, so the selection comes back by event
        // bus.
        startWithLocation(context, null);
    }

    /**
     * 启动界面，可传入初始位置
     */
    public static void startWithLocation(Context context, LocationBean locationBean) {
        Intent intent = new Intent(context, PoiSearchActivity.class);
        // Without a location no extras are attached, so getExtras() returns null in
        // initEventAndData() and the defaults stay.
        if (locationBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("location", locationBean);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Lets onDestroy tear down each controller through one method.
     */
    interface Releasable {
        void release();
    }

    /**
     * 地理位置列表中的一项.
     */
    public class PoiItem implements Cloneable {
        private String name;//名称
        private String address;//地址
        private double lat;//纬度
        private double lng;//经度
        private boolean selected;//是否选中

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public PoiItem(String name, String address, double lat, double lng, boolean selected) {
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.selected = selected;
        }

        public PoiItem() {
        }
    }

    /**
     * Poi地理位置列表控制器，控制地理位置列表的显示及推荐地理位置列表的显示.
     */
    public class PoiListController implements AdapterView.OnItemClickListener, Releasable {
        private PoiItem selectedNearbyItem;// Poi列表中选中的项目
        private PoiItem selectedSearchItem;// 相关搜索列表中选中的项目
        private List<PoiItem> nearbyItems = new ArrayList<>();// Poi列表的项目
        private List<PoiItem> searchItems = new ArrayList<>();// 弹出的相关搜索列表项目
        /**
         * Cleared by the first reverse-geocode result, so the starting place is inserted into the
         * list only once.
         */
        private boolean initialPending = true;// 是否仍需将默认地点加入列表
        /**
         * Set after a search pick so the reverse geocode caused by moving the map there keeps
         * selectedLocation; each reverse-geocode result resets it.
         */
        private boolean suppressClear = false;// 抑制清空标识
        private PoiAdapter nearbyAdapter;// Poi列表的项目Adapter
        private PoiAdapter searchAdapter;// 弹出的相关搜索列表Adapter

        PoiListController() {
            // Registration is needed for the @Subscribe handler below; release() undoes it.
            EventBusUtil.register(this);
            nearbyAdapter = new PoiAdapter(mContext);
            poiDisplayListView.setAdapter(nearbyAdapter);
            poiDisplayListView.setOnItemClickListener(this);
            searchAdapter = new PoiAdapter(mContext);
            poiSearchListView.setAdapter(searchAdapter);
            poiSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                /**
                 * 点击poi搜索结果以更新地图界面及地理列表以及弹出框
                 */
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SystemUtil.hideSoftInputFromWindow(PoiSearchActivity.this);
                    // position indexes searchItems directly; this works because onPoiResult passes
                    // that same list to searchAdapter in both of its branches.
                    selectedSearchItem = searchItems.get(position);
                    selectedSearchItem.setSelected(true);
                    poiSearchListContaoner.setVisibility(View.GONE);
                    poiNormalListlayout.setVisibility(View.VISIBLE);
                    // Unless the map listener is set to skip it, the finished move triggers a
                    // reverse geocode for the new center; suppressClear stops that result from
                    // clearing the selection, and selectedSearchItem makes the pick its first row.
                    mapController.moveToItem(selectedSearchItem);
                    poiListController.suppressClear = true;
                    selectedLocation = new LocationBean();
                    selectedLocation.setName(selectedSearchItem.getName());
                    selectedLocation.setLat(selectedSearchItem.getLat());
                    selectedLocation.setLng(selectedSearchItem.getLng());
                    searchController.updateFinishButton();
                }
            });
        }
        @Override
        public void release() {
            EventBusUtil.unregister(this);
            nearbyItems.clear();
        }
        //移动地图重新获取地理位置列表并更新视图及数据
        @Subscribe
        public void onReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Every finished map movement rebuilds the nearby list from scratch out of the
            // reverse-geocode POIs.
            List<PoiItem> items = toPoiItems(reverseGeoCodeResult.getPoiList());
            nearbyItems.clear();
            // On the first result with a starting place, that place is added as a selected row and
            // selectedLocation keeps its value; later results clear selectedLocation, since the
            // map now points elsewhere, unless suppressClear is set.
            if (initialLocation != null && initialPending) {
                PoiItem item = new PoiItem();
                item.setName(initialLocation.getName());
                item.setLng(initialLocation.getLng());
                item.setLat(initialLocation.getLat());
                item.setSelected(true);
                nearbyItems.add(item);
                initialPending = false;
            } else if (!suppressClear) {
                selectedLocation = null;
                searchController.updateFinishButton();
            }
            // suppressClear protects only the one result that follows a search pick.
            suppressClear = false;

            // A search pick is copied into a fresh PoiItem, and selectedSearchItem is reset below,
            // so the pick is added to one rebuild only.
            if (selectedSearchItem != null) {
                //把最新地点放在第一位
                selectedNearbyItem = new PoiItem(selectedSearchItem.getName(), selectedSearchItem.getAddress(),
                        selectedSearchItem.getLat(), selectedSearchItem.getLng(), selectedSearchItem.isSelected());

                //移出重复地点
                for (PoiItem poiItem : items) {
                    // Removes at most one result whose name matches the picked place; the break
                    // right after remove ends the for-each before its iterator advances, so no
                    // ConcurrentModificationException is thrown.
                    if (selectedNearbyItem.getName().equals(poiItem.getName())) {
                        items.remove(poiItem);
                        break;
                    }
                }
                nearbyItems.add(selectedNearbyItem);
                nearbyItems.addAll(1, items);
                nearbyAdapter.setData(nearbyItems);
                selectedSearchItem = null;
            } else {
                nearbyItems.addAll(items);
                nearbyAdapter.setData(nearbyItems);
            }
            // Scrolls back to the top so the first row is visible after every rebuild.
            poiDisplayListView.smoothScrollToPosition(0);
        }

        /**
         * 获取Poi到的结果，以更新搜索列表
         */
        public void onPoiResult(PoiResult poiResult) {
            //显示相关搜索列表，获取到结果则填充列表，否则清空列表
            if (poiResult == null || poiResult.getAllPoi() == null || poiResult.getAllPoi().size() == 0) {
                // Both branches show the search list in place of the nearby list; a null or empty
                // result leaves it showing with no rows.
                poiSearchListContaoner.setVisibility(View.VISIBLE);
                poiNormalListlayout.setVisibility(View.GONE);
                searchItems.clear();
                searchAdapter.setData(searchItems);
            } else {
                poiSearchListContaoner.setVisibility(View.VISIBLE);
                poiNormalListlayout.setVisibility(View.GONE);
                searchItems.clear();
                searchItems.addAll(toPoiItems(poiResult.getAllPoi()));
                searchAdapter.setData(searchItems);
            }
            poiSearchListView.smoothScrollToPosition(0);
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicking a row clears the mark on every other row and toggles this one, so at most
            // one row is selected, and a second click on the same row deselects it.
            selectedNearbyItem = nearbyItems.get(position);
            for (PoiItem item : nearbyItems) {
                if (item != selectedNearbyItem) {
                    item.setSelected(false);
                }
            }
            selectedNearbyItem.setSelected(!selectedNearbyItem.isSelected());
            nearbyAdapter.notifyDataSetChanged();
            // Deselecting also forgets the starting place, so selectedLocation is null and the
            // finish button is disabled.
            if (!selectedNearbyItem.isSelected()) {
                selectedNearbyItem = null;
                initialLocation = null;
                selectedLocation = null;
                searchController.updateFinishButton();
            } else {
                selectedLocation = new LocationBean();
                selectedLocation.setName(selectedNearbyItem.getName());
                selectedLocation.setLat(selectedNearbyItem.getLat());
                selectedLocation.setLng(selectedNearbyItem.getLng());
                // false makes MapStatusListener skip the reverse geocode when this move finishes,
                // so the list is not rebuilt and the selection just made is not cleared.
                mapController.setIgnoreNextChange(false);
                mapController.moveToItem(selectedNearbyItem);
                searchController.updateFinishButton();
            }
        }
        /**
         * Converts Baidu PoiInfo entries to rows and drops any entry without coordinates; a null
         * input gives an empty list, never null.
         */
        private List<PoiItem> toPoiItems(List<PoiInfo> poiInfos) {
            List<PoiItem> items = new ArrayList<>();
            if (poiInfos == null) {
                return items;
            }
            for (PoiInfo info : poiInfos) {
                if (info.location != null) {
                    PoiItem item = new PoiItem();
                    item.setName(info.name);
                    item.setAddress(info.address);
                    item.setLat(info.location.latitude);
                    item.setLng(info.location.longitude);
                    items.add(item);
                }
            }
            return items;
        }
    }

    /**
     * 相关搜索列表控制器，用于控制相关搜索列表的显示及点击事件监听器设置，获取地理位置.
     */
    class SearchController extends SimpleTextWatcher implements Releasable, Runnable {
        private String pendingKeyword;//搜索关键词
        /**
         * Bound to the thread that builds the controller; it runs this Runnable, the delayed
         * search, later.
         */
        private Handler handler = new Handler();//Hanler，用于延时发起搜索的操作
        private int debounceDelayMs = 1000;//延迟时间，单位:ms
        /**
         * Every keyword search is limited to this city.
         */
        private String city = "北京";//城市
        //返回键和确定键的点击事件
        private ClickListener clickListener = new ClickListener() {
            @Override
            public void onViewClick(View v) {
                switch (v.getId()) {
                    case R.id.action_home_layout:
                        finish();
                        break;
                    case R.id.poi_finish_btn:
                        if (selectedLocation != null) {
                            // returnType 0 posts the LocationBean on the event bus; any other
                            // value sets RESULT_OK with latitude, longitude and address extras,
                            // where address carries the place name.
                            if(returnType == TYPE_DEFAULT){
                                EventBusUtil.post(selectedLocation);
                            }else{
                                Intent intent = new Intent();
                                intent.putExtra("latitude", selectedLocation.getLat());
                                intent.putExtra("longitude", selectedLocation.getLng());
                                intent.putExtra("address", selectedLocation.getName());
                                setResult(RESULT_OK, intent);
                            }
                        }
                        break;
                }
                // Both buttons end here and close the screen; the finish button can fire only
                // while it is enabled, which is while selectedLocation is set.
                finish();
            }
        };
        SearchController() {
            backHomeBtnLayout.setOnClickListener(clickListener);
            finishBtn.setOnClickListener(clickListener);
            searchKeyWordEdit.addTextChangedListener(this);
            if (initialLocation != null) {
                try {
                    searchKeyWordEdit.setHint(initialLocation.getName());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        @Override
        public void afterTextChanged(Editable editable) {
            // Each edit cancels the pending search and schedules a new one debounceDelayMs later;
            // for example, typing four letters in quick succession runs a single search for all
            // four letters 1000 ms after the last key.
            handler.removeCallbacks(this);
            pendingKeyword = editable.toString();
            handler.postDelayed(this, debounceDelayMs);
        }
        @Override
        public void release() {
            handler.removeCallbacks(this);
        }
        /**
         * 每次只有文本改变才会调用
         */
        @Override
        public void run() {
            // An empty box, for example after all text is deleted, hides the search list and shows
            // the nearby list again instead of searching.
            handler.removeCallbacks(this);
            //用关键词进行搜索
            if ("".equals(pendingKeyword)) {
                poiSearchListContaoner.setVisibility(View.GONE);
                poiNormalListlayout.setVisibility(View.VISIBLE);
            } else {
                mPresenter.searchPoi(city, pendingKeyword);// 发起POI搜索请求
            }
        }
        private void updateFinishButton() {
            // Enabled with white text when a place is selected, and disabled with translucent text
            // otherwise.
            if (selectedLocation != null) {
                finishBtn.setEnabled(true);
                finishBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            } else {
                finishBtn.setEnabled(false);
                finishBtn.setTextColor(ContextCompat.getColor(mContext, R.color.translucent_color_white));
            }
        }
    }

    class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 地图位置控制器，主要功能有：添加百度定位接口所实现的接口，定位，获取地理位置列表数据，更新界面，地图相关参数设置.
     */
    class MapController implements Releasable, BDLocationListener, BaiduMap.OnMapLoadedCallback {
        private BaiduMap baiduMap;// 百度地图对象
        private BDLocation lastLocation;//最后定位的位置
        private MyLocationData.Builder locationBuilder = new MyLocationData.Builder();//定位数据的构建器
        private boolean firstLocate = true;// 首次定位
        private MapStatusListener statusListener;//地图状态监听器

        MapController() {
            baiduMap = baiduMapView.getMap();
            baiduMap.getUiSettings().setZoomGesturesEnabled(true);
            baiduMap.setOnMapLoadedCallback(this);
            // Registers for fixes with the shared location helper; release() unregisters this
            // listener.
            BaiduLocationHelper.getInstance().registerListener(this);
            statusListener = new MapStatusListener();
            baiduMap.setOnMapStatusChangeListener(statusListener);
        }
        /**
         * false skips the reverse geocode for the next finished map movement; the listener then
         * sets the flag back to true by itself.
         */
        public void setIgnoreNextChange(boolean value) {
            statusListener.ignoreNextChange = value;
        }
        @Override
        public void release() {
            BaiduLocationHelper.getInstance().unregisterListener(this);
        }
        /**
         * 接收获取位置，并设置地图参数，移动地图位置
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Every fix updates the my-location marker and lastLocation for the locate button;
            // only the first fix also moves the map.
            lastLocation = bdLocation;
            locationBuilder.accuracy(bdLocation.getRadius());//定位精度
            locationBuilder.latitude(bdLocation.getLatitude());//纬度
            locationBuilder.longitude(bdLocation.getLongitude());//经度
            //GPS定位时设置地图方向
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                locationBuilder.direction(bdLocation.getDirection());
            }
            //设置地图内部的各种参数
            baiduMap.setMyLocationData(locationBuilder.build());

            //第一次定位则移动地图
            if (firstLocate) {
                // On the first fix the map moves to the starting place if one was given, or else
                // to the device position, and a reverse geocode is requested directly for that
                // point to fill the nearby list.
                firstLocate = false;
                if (initialLocation == null) {
                    //地图移动
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                    baiduMap.animateMapStatus(u);
                    mPresenter.reverseGeoCode(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                } else {
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(initialLocation.getLat(), initialLocation.getLng()));
                    baiduMap.animateMapStatus(u);
                    mPresenter.reverseGeoCode(new LatLng(initialLocation.getLat(), initialLocation.getLng()));
                }
            }
        }
        /**
         * 将地图移动到指定地点
         */
        public void moveToItem(PoiItem selectedSearchItem) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(selectedSearchItem.getLat(), selectedSearchItem.getLng()));
            baiduMap.animateMapStatus(u);
        }
        //定位情况下将地图移动至上次定位位置
        public void moveToLastLocation() {
            if (lastLocation == null) {
                return;
            }
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
            baiduMap.animateMapStatus(u);
        }
        @Override
        public void onMapLoaded() {
            // Zoom level 16 is applied once the map has loaded.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(16f));
        }
        /**
         * 地图状态监听，监听地图大小，中心位置等状态发生变化的情况.
         */
        private class MapStatusListener extends MapStatusAdapter {
            private LatLng lastCenter;//最后中心位置
            private MarkerOptions markerOptions;
            private boolean ignoreNextChange = true;//为false时跳过下一次地图状态变化引起的位置请求
            private MapStatusListener() {
                // The map status may be null before the map is ready, which leaves lastCenter null
                // until the first change.
                if (baiduMap.getMapStatus() != null) {
                    lastCenter = baiduMap.getMapStatus().target;
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                super.onMapStatusChangeStart(mapStatus);
            }

            /**
             * 当中心位置发生改变
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                lastCenter = mapStatus.target;
                //为false时跳过本次请求并恢复标识
                if (!ignoreNextChange) {
                    // Flips back to true, so each call with false skips only one movement.
                    ignoreNextChange = !ignoreNextChange;
                } else {
                    mPresenter.reverseGeoCode(lastCenter);
                }
            }
        }
    }
}
