package cn.com.calvelor.www.presenter.home;

import android.content.Context;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.BadgeManager;
import cn.com.calvelor.www.data.manager.HomeDataManager;
import cn.com.calvelor.www.data.model.AdvertInfo;
import cn.com.calvelor.www.data.model.HomeTabInfo;
import cn.com.calvelor.www.data.model.TabBean;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.common.badge.BadgeView;
import cn.com.calvelor.www.ui.event.BicycleLineStatusEvent;
import cn.com.calvelor.www.ui.home.HomeStateManager;
import cn.com.calvelor.www.ui.home.TabType;
import cn.com.calvelor.www.ui.home.activity.HomeScanCodeActivity;
import cn.com.calvelor.www.ui.home.event.TabSwitchEvent;
import cn.com.calvelor.www.ui.home.view.BaseTabView;
import cn.com.calvelor.www.ui.hollobicycle.activity.BicycleCaptureActivity;
import cn.com.calvelor.www.util.EventBusUtil;
import cn.com.calvelor.www.util.PreloadAdvUtil;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Drives the ride page: shows the tabs stored from the last run at once, then asks the server
 * whether the tab list changed since then, fetches the tab adverts, remembers the selected tab
 * across runs and owns the title bar's scan and message actions.
 */
public class RidePresenter extends RxPresenter<RideContract.RideView> implements BaseTabView.OnTabAdvertShowListener {

    /**
     * Whether the current tab list has a bike tab; the wallet reads it to show the deposit entry.
     */
    public static boolean bicycleLineOpen;

    /**
     * One tab to build: its kind and the server's settings for it.
     */
    public static class TabInfo {
        private final TabType type;
        private final TabBean bean;

        public TabInfo(TabType type, TabBean bean) {
            this.type = type;
            this.bean = bean;
        }

        public TabType getType() {
            return type;
        }

        public TabBean getBean() {
            return bean;
        }
    }

    private final PreferencesHelper preferencesHelper;
    private final BadgeManager badgeManager;
    private final HomeDataManager homeDataManager;

    private BadgeView menuBadge;
    private List<TabInfo> tabs = new ArrayList<>();
    private AdvertInfo advertInfo;

    @Inject
    public RidePresenter(PreferencesHelper preferencesHelper, BadgeManager badgeManager, HomeDataManager homeDataManager) {
        this.preferencesHelper = preferencesHelper;
        this.badgeManager = badgeManager;
        this.homeDataManager = homeDataManager;
    }

    @Override
    public void attachView(Context context, RideContract.RideView view) {
        super.attachView(context, view);
        loadTabs();
    }

    /**
     * Stops every request and takes the message badge off the badge manager.
     */
    public void release() {
        mCompositeSubscription.clear();
        if (menuBadge != null) {
            badgeManager.unRegisterBadgeView(menuBadge);
            menuBadge = null;
        }
    }

    /**
     * Shows the unread-notification mark on the title bar's message icon.
     */
    public void bindBadge(BadgeView badge) {
        if (badge == null) {
            return;
        }
        menuBadge = badge;
        badgeManager.registerBadgeView(BadgeManager.BadgeViewType.TYPE_NOTIFICATIONS, badge);
    }

    /**
     * The title bar's scan icon: scanning pays or unlocks for the user, so it needs a login; on the
     * bike tab it opens the bike scanner, which also offers typing the bike number.
     */
    public void onHomeClicked() {
        if (mContext == null) {
            return;
        }
        int selected = getSelectedIndex();
        if (isLoggedIn() == null) {
            AccountActivity.startLogin(mContext, false);
        } else if (selected >= 0 && selected < tabs.size() && tabs.get(selected).getType() == TabType.TAB_BIKE) {
            BicycleCaptureActivity.start(mContext);
        } else {
            HomeScanCodeActivity.startScanCode(mContext);
        }
    }

    /**
     * The session id of the signed-in user, or null when nobody is signed in.
     */
    public String isLoggedIn() {
        return preferencesHelper.getStringValue(PreferencesHelper.ACCOUNT_SID);
    }

    /**
     * The tab selected when the app was last used.
     */
    public int getSelectedIndex() {
        return preferencesHelper.getIntValue(PreferencesHelper.LAST_POSITION);
    }

    public void selectTab(int index) {
        preferencesHelper.setIntValue(PreferencesHelper.LAST_POSITION, index);
        EventBusUtil.post(new TabSwitchEvent());
    }

    /**
     * An advert went on screen: it is marked shown and stored, so it does not come again.
     */
    @Override
    public void onTabAdvertShow(AdvertInfo.Advert advert) {
        advert.setDisplayed(true);
        if (advertInfo == null) {
            return;
        }
        Subscription subscription = homeDataManager.updateAdvertInfo(advertInfo)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer rows) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * The stored tabs are shown first; the server is then asked with their timestamp and answers
     * with a list only when it has a newer one.
     */
    private void loadTabs() {
        Subscription subscription = homeDataManager.getHomeTabs()
                .subscribe(new Action1<HomeTabInfo>() {
                    @Override
                    public void call(HomeTabInfo stored) {
                        long timestamp = 0;
                        if (stored != null && showTabInfo(stored)) {
                            timestamp = stored.getTimestamp();
                        }
                        loadTabsFromServer(timestamp);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        loadTabsFromServer(0);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private void loadTabsFromServer(long timestamp) {
        Subscription subscription = homeDataManager.getTabList(timestamp)
                .subscribe(new Action1<HomeTabInfo>() {
                    @Override
                    public void call(HomeTabInfo info) {
                        if (info != null) {
                            showTabInfo(info);
                        }
                        loadAdverts();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        loadAdverts();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Builds the tabs this version knows; false when none of them is known.
     */
    private boolean showTabInfo(HomeTabInfo info) {
        List<TabInfo> newTabs = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        boolean hasBicycle = false;
        if (info.getTabs() != null) {
            for (TabBean bean : info.getTabs()) {
                TabType type = TabType.fromCode(bean.getType());
                if (type == null) {
                    continue;
                }
                newTabs.add(new TabInfo(type, bean));
                titles.add(bean.getTitle());
                hasBicycle |= type == TabType.TAB_BIKE;
            }
        }
        if (newTabs.isEmpty()) {
            return false;
        }
        tabs = newTabs;
        bicycleLineOpen = hasBicycle;
        EventBusUtil.post(new BicycleLineStatusEvent(hasBicycle));
        if (mView != null) {
            mView.showTabTitles(titles);
            mView.showTabs(newTabs);
        }
        return true;
    }

    /**
     * Hands the adverts to the tabs and offers the shown tab's advert at once, since that tab came
     * on screen before the adverts arrived.
     */
    private void loadAdverts() {
        Subscription subscription = homeDataManager.getTabAdvertisement()
                .subscribe(new Action1<AdvertInfo>() {
                    @Override
                    public void call(AdvertInfo info) {
                        if (info == null) {
                            return;
                        }
                        advertInfo = info;
                        PreloadAdvUtil.getInstance().preloadAdv(mContext, info.getAdverts());
                        EventBusUtil.post(info);
                        showCurrentTabAdvert();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private void showCurrentTabAdvert() {
        if (mView == null || advertInfo.getAdverts() == null) {
            return;
        }
        int index = mView.getCurrentIndex();
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        String title = tabs.get(index).getBean().getTitle();
        for (AdvertInfo.Advert advert : advertInfo.getAdverts()) {
            if (title != null && title.equals(advert.getTabTitle())) {
                HomeStateManager.getInstance().showAdvert(mContext, advert, this);
                return;
            }
        }
    }
}
