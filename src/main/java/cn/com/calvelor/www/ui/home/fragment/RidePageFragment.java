/*
 * Runs the home ride screen: a title bar fragment, a tab bar whose tabs each show a feature view,
 * and one map view shared by the map-based tabs. initEventAndData builds the title bar and then
 * the two controllers. The presenter later pushes tab lists and titles through showTabs and
 * showTabTitles. TabController keeps the tab views and the selected index, and slides between tabs
 * unless both are map tabs. MapController follows location fixes, keeps the last one for the
 * locate button and draws the user's avatar as the location icon. Account, logout and tab switch
 * callbacks go to the map controller, and lifecycle calls are passed on to the map view and the
 * tabs.
 */
package cn.com.calvelor.www.ui.home.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.home.RideContract;
import cn.com.calvelor.www.presenter.home.RidePresenter;
import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.base.FeatureView;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.model.AdvertInfo;
import cn.com.calvelor.www.data.model.TabBean;
import cn.com.calvelor.www.ui.event.AccountChangeListener;
import cn.com.calvelor.www.ui.event.LogoutListener;
import cn.com.calvelor.www.ui.event.AccountChangeEvent;
import cn.com.calvelor.www.ui.event.LogoutEvent;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.common.badge.BadgeView;
import cn.com.calvelor.www.ui.common.event.TabSelectedEvent;
import cn.com.calvelor.www.ui.common.fragments.TabBarView;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.home.event.OnAdvertUpdateListener;
import cn.com.calvelor.www.ui.home.event.TabSwitchEvent;
import cn.com.calvelor.www.ui.home.TabFeatureView;
import cn.com.calvelor.www.ui.home.TabType;
import cn.com.calvelor.www.ui.home.MapMode;
import cn.com.calvelor.www.ui.home.view.BaseTabView;
import cn.com.calvelor.www.ui.home.view.TabBicycleView;
import cn.com.calvelor.www.ui.home.view.TabBusView;
import cn.com.calvelor.www.ui.home.view.TabShuttleView;
import cn.com.calvelor.www.ui.home.view.TabWebView;
import cn.com.calvelor.www.ui.message.activity.MessageActivity;
import cn.com.calvelor.www.ui.react.NormenexTabReactView;
import cn.com.calvelor.www.util.CommonUtil;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.anim.AnimationListenerImpl;
import cn.com.calvelor.www.util.anim.AnimationUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;

import com.halo.baidu.BaiduInitializer;
import com.halo.baidu.BaiduLocationHelper;
import com.halo.uiview.ClickListener;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页，乘车页面
 */
public class RidePageFragment extends BaseFragment<RidePresenter>
        implements RideContract.RideView, AccountChangeListener, LogoutListener,
        TitleBarFragment.OnMenuItemClickListener, OnAdvertUpdateListener {

    @BindView(R.id.ride_title_container)
    FrameLayout titleBarContainer;

    @BindView(R.id.ride_tab_bar_container)
    FrameLayout tabBarContainer;

    /**
     * Bus, web and react tabs add their own views here; map tabs do not.
     */
    @BindView(R.id.tab_content_container)
    FrameLayout tabContentContainer;      //视图容器


    /**
     * Map tabs add overlay views here; rebuildTabs removes the children tagged "tab_view" before
     * building new tabs.
     */
    @BindView(R.id.main_mapview_container)
    FrameLayout mapViewContainer;

    /**
     * The one map shared by MapController and the shuttle and bicycle tabs; its onResume, onPause
     * and onDestroy are passed on from this fragment.
     */
    @BindView(R.id.main_baidu_mapview)
    MapView baiduMapView;

    @BindView(R.id.location_button)
    ImageView locationBtn;


    private TitleBarFragment titleBarFragment;
    /**
     * Built in initEventAndData; onDestroy null-checks both controllers in case they were never
     * built.
     */
    private TabController tabController;
    private MapController mapController;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ride_page;
    }

    @Override
    protected void initEventAndData() {


        //标题栏Fragment
        titleBarFragment = new TitleBarFragment();
        // replace drops any fragment already in the title container, so a rebuilt view does not
        // stack a second title bar.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.ride_title_container, titleBarFragment);
        transaction.commit();

        //标题栏Fragment配置
        titleBarFragment.setHomeVisible(true);
        titleBarFragment.setHomeBackgroundRes(R.drawable.action_menu_scancode);
        titleBarFragment.setMenuIconRes(R.drawable.action_menu_msg);
        titleBarFragment.setTitleBackgroundRes(R.mipmap.skin_ic_normenex_title);
        titleBarFragment.setOnMenuItemClickListener(this);

        //标签页控制器,地图控制器
        mapController = new MapController();
        // Both controllers read bound views in their constructors; the map controller is built
        // first because rebuildTabs, reached later through showTabs, clears its map.
        tabController = new TabController();
        // The matching unregister is in onDestroy, not onDestroyView.
        EventBusUtil.register(this);

    }

    //切换到可视时
    @Override
    public void onResume() {

        // Work is done only while the root view is visible, so a hidden home page neither resumes
        // the map nor rebinds the badge.
        if (mView.getVisibility() == View.VISIBLE) {
            if (baiduMapView != null) {
                baiduMapView.onResume();
            }

            //调用消息红点
            BadgeView menu = titleBarFragment.getMenuBadge();
            // The presenter gets the title bar's message badge again on every visible resume.
            mPresenter.bindBadge(menu);
            // Forces each tab view to redraw and lay out again.
            tabController.refreshViews();
        }
        super.onResume();
    }

    @Override
    public void onPause() {

        //检测TabView
        if (tabController.tabViews.size() > 0) {

            //调用TabView停止
            BaseTabView tabView = tabController.tabViews.get(tabController.currentIndex);
            // Only the tab at currentIndex gets onStop; the other tabs get no call here.
            tabView.onStop();
        }

        if (baiduMapView != null) {
            baiduMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Only the map view is torn down with the view; tabs, the presenter, the location listener
        // and the event bus registration are released in onDestroy.
        if (baiduMapView != null) {
            baiduMapView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mPresenter.release();
        if (tabController != null) {
            tabController.destroyTabs();
        }
        if (mapController != null) {
            // The location helper is shared through getInstance, so this listener has to be
            // removed or the helper keeps calling into this map.
            mapController.unregisterLocation();
            // Stops an avatar load still running so its callback cannot reach the map later.
            mapController.cancelSubscription(mapController.avatarSubscription);
        }
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * 标题栏菜单事件回调
     (I) 标识号
     */
    @Override
    public void onMenuItemClick(int id) {
        //判断标识号后操作
        if (id == R.id.action_home) {//本页首标

            mPresenter.onHomeClicked();

        } else if (id == R.id.action_menu) { //本页尾标
            //检测为（是登录和否登录）跳转消息中心
            if (mPresenter.isLoggedIn() != null) {
                // A non-null result from isLoggedIn counts as logged in and opens the message
                // center; anyone else is sent to login instead.
                getActivity().startActivity(new Intent(getActivity(), MessageActivity.class));
            } else {
                AccountActivity.startLogin(getActivity(), false);
            }
        }
    }

    @Override
    public void showTabs(List<RidePresenter.TabInfo> tabs) {
        // Null or empty lists are ignored, so the tabs already shown stay.
        if (tabs != null && tabs.size() != 0) {
            tabController.rebuildTabs(tabs);
        }
    }

    @Override
    public void showTabTitles(List<String> titles) {
        if (titles != null && titles.size() != 0) {
            // Titles go straight to the tab bar; they are not checked against the number of tab
            // views.
            tabController.setTabTitles(titles);
        }

    }

    //返回标签索引
    @Override
    public int getCurrentIndex() {
        return tabController.currentIndex;
    }

    //设置标签索引
    @Override
    public void setCurrentIndex(int index) {
        // Only the stored index changes; nothing is shown or hidden and the tab bar selection
        // stays, so the next rebuildTabs or onTabChanged acts on it.
        tabController.currentIndex = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    //广告界面更新
    @Override
    public void onAdvertUpdate(AdvertInfo advertInfo) {
        // Adverts are matched to tabs by title; see applyAdverts.
        tabController.applyAdverts(advertInfo);
    }

    //账户接口回调
    @Override
    public void onAccountChanged(AccountChangeEvent event) {
        // A changed account may have a new avatar, so the map icon is loaded again.
        mapController.reloadAvatar();
    }

    @Override
    public void onLogout(LogoutEvent event) {
        // After logout the location icon goes back to the default bus line marker in place of the
        // avatar.
        mapController.resetLineIcon();
    }

    @Override
    public void onTabSwitch(TabSwitchEvent event) {
        // The avatar icon is loaded again on each tab switch.
        mapController.refreshAvatar();
    }

    /**
     * Owns the tab views in presenter order, the tab bar and the selected index; tab bar positions
     * are used directly as indices into tabViews.
     */
    private class TabController implements TabBarView.OnTabChangedListener {

        //标签组
        private List<BaseTabView> tabViews = new ArrayList<>();
        private AnimationUtil animationUtil;
        private TabBarView tabBar;

        //选择索引
        private int currentIndex = 0;

        //当前视图和下一个视图
        private FeatureView currentView;
        /**
         * Set in onTabChanged before the animations start; showListener reads nextView at the
         * moment the show animation begins.
         */
        private FeatureView nextView;

        /**
         * A new listener is made per call so that it holds the outgoing view, unlike the shared
         * showListener.
         */
        private AnimationListenerImpl hideListener(final FeatureView view) {
            return new AnimationListenerImpl() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Runs when the hide animation ends and hides the view this animation moved out.
                    view.getView().setVisibility(View.INVISIBLE);
                }
            };
        }

        /**
         * Makes the incoming view visible as its slide starts; it stays invisible until then.
         */
        private AnimationListenerImpl showListener = new AnimationListenerImpl() {
            @Override
            public void onAnimationStart(Animation animation) {
                nextView.getView().setVisibility(View.VISIBLE);
            }
        };


        private TabController() {
            animationUtil = new AnimationUtil(getContext());
            tabBar = new TabBarView(getContext());
            tabBar.setOnTabChangedListener(this);
            tabBarContainer.addView(tabBar.getView());
            // currentIndex starts from the presenter's saved selection; rebuildTabs resets it to 0
            // if it falls outside the new tab list.
            this.currentIndex = mPresenter.getSelectedIndex();
        }


        //刷新显示视图
        private void refreshViews() {
            for (BaseTabView tabView : tabViews) {
                tabView.getView().invalidate();
                tabView.getView().requestLayout();
            }
        }

        //应用广告
        private void applyAdverts(AdvertInfo advertInfo) {
            // With no advert info the map stays empty, so every tab then gets null for its advert.
            Map<String, AdvertInfo.Advert> map = new HashMap<>();
            if (advertInfo != null && advertInfo.getAdverts() != null && advertInfo.getAdverts().size() != 0) {
                for (AdvertInfo.Advert advert : advertInfo.getAdverts()) {
                    // Adverts with the same title overwrite each other, and the last one wins.
                    map.put(advert.getTabTitle(), advert);  //从advert获取Title
                }
            }

            //遍历显示视图
            for (FeatureView tabView : tabViews) {
                // Each tab view is cast to TabFeatureView, so every tab type added in rebuildTabs
                // has to implement it.
                TabBean tabBean = ((TabFeatureView) tabView).getTab();
                ((TabFeatureView) tabView).setAdvert(map.get(tabBean.getTitle()));  // 广告title对应标签title
            }
        }

        //销毁显示标签
        private void destroyTabs() {
            // Only onDestroy is called here; the list itself is kept.
            for (BaseTabView tabView : tabViews) {
                tabView.onDestroy();
            }
        }

        //显示标签
        private void showTab(int index) {
            // Shows the tab with no animation and posts its selected event; rebuildTabs uses it
            // for the first tab after a rebuild.
            BaseTabView tabView = tabViews.get(index);
            tabView.getView().setVisibility(View.VISIBLE);
            tabView.setVisible(true);
            postTabEvent(tabView.getTabBean());
        }


        //切换标签
        @Override
        public void onTabChanged(int i) {

            //检测是否为空，传入索引值
            if (tabViews != null && tabViews.size() > 0) {
                // The presenter hears about every tap, even a tap on the tab that is already
                // selected.
                mPresenter.selectTab(i);
                // currentIndex still holds the old tab here and changes only after the transition
                // is set up.
                currentView = tabViews.get(currentIndex);
                nextView = tabViews.get(i);

                //发送标签选中事件
                postTabEvent(((TabFeatureView) nextView).getTab());

                // When the same tab is tapped again the event is still posted, but visibility and
                // animation are left alone.
                if (currentIndex != i) {
                    ((TabFeatureView) nextView).setVisible(true);
                    ((TabFeatureView) currentView).setVisible(false);
                    // Two map tabs share the same map view, so no slide is played and only the
                    // visible flags change; for example, map tab 1 to map tab 2 just sets
                    // currentIndex to 2.
                    if (((TabFeatureView) currentView).getMapMode() == MapMode.MAP && ((TabFeatureView) nextView).getMapMode() == MapMode.MAP) {
                        currentIndex = i;
                    } else {

                        /**
                         * 往右滚
                         * currentIndex=0(目标)    i=1(引导)
                         */
                        if (currentIndex < i) {
                            // Moving right, for example from 0 to 2: the old view leaves to the
                            // left and the new one enters from the right.
                            animationUtil.animLeftOut(currentView.getView(), hideListener(currentView));
                            animationUtil.animRightIn(nextView.getView(), showListener);
                        } else if (currentIndex > i) {

                            /**
                             *  往左滚
                             *  currentIndex=1(目标)    i=0(引导)
                             */
                            animationUtil.animRightOut(currentView.getView(), hideListener(currentView));
                            // Moving left, for example from 2 to 0, is the mirror of this: out to
                            // the right, in from the left.
                            animationUtil.animLeftIn(nextView.getView(), showListener);
                        }
                        currentIndex = i;
                    }
                }
            }
        }

        private void postTabEvent(TabBean bean) {
            TabSelectedEvent event = new TabSelectedEvent();
            event.setTabBean(bean);
            // Each call posts a new TabSelectedEvent carrying the given tab.
            EventBusUtil.post(event);
        }

        public void setTabTitles(List<String> tabTitles) {
            tabBar.setTitles(tabTitles);
        }

        //重建标签
        public void rebuildTabs(List<RidePresenter.TabInfo> tabBeans) {
            // Map overlays from the old tabs are cleared before those tabs are destroyed.
            mapController.clearMap();
            for (BaseTabView tabView : tabViews) {
                tabView.onDestroy();
            }
            // tabStates is emptied together with the tab list.
            tabStates.clear();
            tabViews.clear();
            if (tabContentContainer != null) {
                tabContentContainer.removeAllViews();
            }

            if (mapViewContainer != null) {

                //地图View，删除基础标签
                int count = mapViewContainer.getChildCount();
                // Children are collected first and removed after the loop, since removing while
                // walking by index would shift the rest and skip some.
                List<View> removeViews = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    View child = mapViewContainer.getChildAt(i);
                    // Only children tagged "tab_view" go; untagged children of the map container
                    // stay.
                    if (child != null && child.getTag() != null && "tab_view".equals(child.getTag().toString())) {
                        removeViews.add(child);
                    }
                }

                for (View view : removeViews) {
                    view.setVisibility(View.GONE);
                    mapViewContainer.removeView(view);
                }
                removeViews.clear();
            }


            for (RidePresenter.TabInfo tabBean : tabBeans) {
                BaseTabView tabView = null;

                //公交标签，班车标签，自行车标签,网页标签
                if (tabBean.getType() == TabType.TAB_BUS) {
                    // Bus, web and react tabs attach their own view to the content container;
                    // shuttle and bicycle tabs get the map container and map view instead.
                    tabView = new TabBusView(getContext());
                    tabContentContainer.addView(tabView.getView());


                } else if (tabBean.getType() == TabType.TAB_SHUTTLE) {
                    tabView = new TabShuttleView(getContext(), mapViewContainer, baiduMapView);
                } else if (tabBean.getType() == TabType.TAB_BIKE) {
                    tabView = new TabBicycleView(getContext(), mapViewContainer, baiduMapView);
                } else if (tabBean.getType() == TabType.TAB_WEB) {
                    tabView = new TabWebView(getContext());
                    tabContentContainer.addView(tabView.getView());
                } else if (tabBean.getType() == TabType.TAB_REACT) {
                    tabView = new NormenexTabReactView(getContext(),"ReactBoostrap", null);
                    tabContentContainer.addView(tabView.getView());
                }

                //标签不为空加载
                if (tabView != null) {
                    // A type that matches no branch leaves tabView null and is skipped, so
                    // tabViews can be shorter than the presenter's list.
                    tabView.setTabBean(tabBean.getBean());
                    // Every tab starts invisible; showTab below reveals only the selected one.
                    tabView.getView().setVisibility(View.INVISIBLE);
                    tabViews.add(tabView);
                    // The presenter is passed to each tab as its advert show listener.
                    tabView.setOnTabAdvertShowListener(mPresenter);
                }
            }

            //检测当前索引大于等于组长，归零
            if (currentIndex >= tabViews.size()) {
                // For example, a saved index of 3 with a new list of two tabs becomes 0.
                currentIndex = 0;
            }

            //设置选择索引
            showTab(currentIndex);
            // The tab bar is moved to the same index as the tab that was just shown.
            tabBar.setSelectedIndex(currentIndex);
        }
    }

    /**
     * Drives the shared map: listens to the shared location helper, moves the camera on the first
     * fix and draws the user's avatar as the location icon.
     */
    private class MapController implements BDLocationListener, BaiduMap.OnMapLoadedCallback {

        private BaiduMap baiduMap;
        private MyLocationData.Builder locationBuilder;
        /**
         * Latest fix; the locate button does nothing until the first one arrives.
         */
        private BDLocation lastLocation;
        private boolean firstFix;
        /**
         * Only one avatar load is tracked; a new load cancels the one before it.
         */
        private Subscription avatarSubscription;

        //定位按钮，移动到最近一次定位
        private ClickListener locateClickListener = new ClickListener() {
            @Override
            public void onViewClick(View view) {
                if (lastLocation != null) {
                    BaiduInitializer.moveToLocation(baiduMap, lastLocation);
                }
            }
        };

        private MapController() {
            this.firstFix = true;
            this.locationBuilder = new MyLocationData.Builder();
            baiduMapView.showZoomControls(false);
            baiduMap = baiduMapView.getMap();
            baiduMap.setOnMapLoadedCallback(RidePageFragment.MapController.this);
            // Turns on the location layer that setMyLocationData in onReceiveLocation draws on.
            baiduMap.setMyLocationEnabled(true);
            locationBtn.setOnClickListener(locateClickListener);

            //百度定位,资源调用，路径赋值
            BaiduInitializer.setLocationIcon(baiduMap, R.mipmap.ic_bus_line_location);
            // The default icon is set first, and loadAvatar may replace it once the avatar is
            // ready; the listener added here is removed in onDestroy through unregisterLocation.
            BaiduLocationHelper.getInstance().addListener(RidePageFragment.MapController.this);
            BaiduLocationHelper.getInstance().start();
            loadAvatar();
        }

        @Override
        public void onMapLoaded() {

        }

        @Override
        public void onReceiveLocation(BDLocation location) {

            // 首次定位后,移动到定位当前位置
            lastLocation = location;
            // Every fix is stored, but only the first one moves the camera; later fixes just move
            // the location dot.
            if (firstFix) {
                firstFix = false;
                BaiduInitializer.moveToLocation(baiduMap, location);
            }

            // 跟新当前定位点
            locationBuilder.latitude(location.getLatitude());
            // The builder is reused across fixes, and only latitude and longitude are set each
            // time.
            locationBuilder.longitude(location.getLongitude());
            baiduMap.setMyLocationData(locationBuilder.build());
        }

        /**------------------------------------------
         * 地图处理方法
         ---------------------------------------------*/
        //地图标注清空
        private void clearMap() {
            // Removes everything drawn on the map, including overlays left by map tabs.
            baiduMap.clear();
        }

        //定位删除
        private void unregisterLocation() {
            BaiduLocationHelper.getInstance().removeListener(this);
        }

        //资源呼叫
        private void resetLineIcon() {
            BaiduInitializer.setLocationIcon(baiduMap, R.mipmap.ic_bus_line_location);
        }

        //头像加载，事件回调,响应初始化
        private void reloadAvatar() {
            loadAvatar();
        }

        //头像刷新，调用响应,响应加载
        private void refreshAvatar() {
            loadAvatar();
        }

        //加载头像
        private void loadAvatar() {

            //响应调用。初始化（获取账号，用户，头像）
            AccountDataManager manager = BaseApplication.getAppComponent().accountDataManager();
            // Nothing loads unless an account, its user and a non-empty avatar URI all exist, and
            // in that case the current icon stays.
            if (manager != null && manager.getAccount() != null && manager.getAccount().getUser() != null) {
                String uri = manager.getAccount().getUser().getAvatar();
                if (!TextUtils.isEmpty(uri)) {
                    cancelSubscription(avatarSubscription);
                    // Any pending load is cancelled first, so only the latest request can set the
                    // icon.
                    avatarSubscription = CommonUtil.getLocalUserHeaderImg(mContext, uri)
                            .subscribe(new Action1<BitmapDescriptor>() {
                                @Override
                                public void call(BitmapDescriptor bitmap) {
                                    // The subscription is released as soon as a result arrives.
                                    cancelSubscription(avatarSubscription);
                                    if (mView == null) {
                                        // With no root view left, the map is not touched.
                                        return;
                                    }
                                    //头像加载
                                    if (bitmap != null) {
                                        // A null bitmap leaves the current icon in place.
                                        BaiduInitializer.setAvatar(MapController.this.baiduMap, bitmap);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On failure the subscription is dropped and the current icon
                                    // stays.
                                    cancelSubscription(avatarSubscription);
                                    if (throwable != null) {
                                        throwable.printStackTrace();
                                    }
                                }
                            });
                }
            }
        }

        //解除事件回调
        private void cancelSubscription(Subscription subscription) {
            // Null and already finished subscriptions are accepted and left alone.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Cleared in rebuildTabs together with the tab list.
     */
    private HashMap<String, Boolean> tabStates = new HashMap<>();
}
