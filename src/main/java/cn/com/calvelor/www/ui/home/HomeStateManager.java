package cn.com.calvelor.www.ui.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.model.AdvertInfo;
import cn.com.calvelor.www.ui.hollobicycle.dialog.BicycleHellpDialog;
import cn.com.calvelor.www.ui.home.activity.HomeTipActivity;
import cn.com.calvelor.www.ui.home.view.BaseTabView;

/**
 * Keeps the home screen's overlays apart: at most one guide, advert or help dialog is on screen,
 * each guide is shown once per install (its preference flag reads true until it has been shown),
 * and a page switch in progress blocks the next one.
 */
public class HomeStateManager {

    private static HomeStateManager instance;

    private boolean tipShowing;
    private boolean advertShowing;
    private boolean dialogShowing;
    private boolean pageSwitching;

    private HomeStateManager() {
    }

    public static synchronized HomeStateManager getInstance() {
        if (instance == null) {
            instance = new HomeStateManager();
        }
        return instance;
    }

    public void setTipShowing(boolean showing) {
        this.tipShowing = showing;
    }

    public void setAdvertShowing(boolean showing) {
        this.advertShowing = showing;
    }

    public void setDialogShowing(boolean showing) {
        this.dialogShowing = showing;
    }

    public boolean isPageSwitching() {
        return pageSwitching;
    }

    public void setPageSwitching(boolean switching) {
        this.pageSwitching = switching;
    }

    private boolean isOverlayShowing() {
        return tipShowing || advertShowing || dialogShowing;
    }

    /**
     * True when the guide under this key has not been shown yet; the key is marked shown at once,
     * so the guide never comes twice.
     */
    private boolean takeFirstShow(String key) {
        PreferencesHelper helper = BaseApplication.getAppComponent().preferencesHelper();
        if (!helper.getBoolValue(key)) {
            return false;
        }
        helper.setBoolValue(key, false);
        return true;
    }

    /**
     * The bike tab's deposit guide, pointing at the deposit button's bounds.
     */
    public void showDepositGuide(Context context, int left, int top, int right, int bottom) {
        if (context == null || isOverlayShowing() || !takeFirstShow(PreferencesHelper.TAB_BICYCLE_TIP)) {
            return;
        }
        tipShowing = true;
        HomeTipActivity.startBicycleDepositTip(context, left, top, right, bottom);
    }

    /**
     * The bus tab's shortcut-ticket guide, built from the snapshots of the first recommended line
     * and of the all-lines link.
     */
    public void showBusGuide(Activity activity,
                             Bitmap itemBitmap, int itemLeft, int itemTop, int itemRight, int itemBottom,
                             Bitmap tipBitmap, int tipLeft, int tipTop, int tipRight, int tipBottom) {
        if (activity == null || isOverlayShowing() || !takeFirstShow(PreferencesHelper.TAB_BUS_TIP)) {
            return;
        }
        tipShowing = true;
        HomeTipActivity.startShortcutTicketTip(activity, itemBitmap, itemLeft, itemTop, itemRight, itemBottom,
                tipBitmap, tipLeft, tipTop, tipRight, tipBottom);
    }

    /**
     * The shuttle guide, drawn around the bottom bar's action button at the given window
     * position.
     */
    public void showIcon(Context context, Bitmap icon, int x, int y) {
        if (context == null || icon == null || isOverlayShowing()
                || !takeFirstShow(PreferencesHelper.TAB_SHUTTLE_TIP)) {
            return;
        }
        tipShowing = true;
        HomeTipActivity.startShuttleTip(context, icon, x, y);
    }

    /**
     * The bike help pages, shown once; the dialog clears the flag when it is closed.
     */
    public void showBicycleHelp(Context context, BicycleHellpDialog.HelpMode mode) {
        if (context == null || isOverlayShowing() || !takeFirstShow(PreferencesHelper.NEED_SHOW_BICYCLE_HELP)) {
            return;
        }
        dialogShowing = true;
        BicycleHellpDialog.showHelp(context, mode);
    }

    /**
     * Shows a tab's advert when nothing else is on screen and it has not been shown before; the
     * listener is told so it can remember that. The dialog clears the flag when it is closed.
     */
    public void showAdvert(Context context, AdvertInfo.Advert advert,
                           BaseTabView.OnTabAdvertShowListener listener) {
        if (context == null || advert == null || advert.isDisplayed()
                || TextUtils.isEmpty(advert.getImgUrl()) || isOverlayShowing()) {
            return;
        }
        advertShowing = true;
        AdvertisementDialog.showAdvert(context, advert);
        if (listener != null) {
            listener.onTabAdvertShow(advert);
        }
    }

    /**
     * The bus tab came on screen after its guide: its advert may follow.
     */
    public void onBusTabShown(Context context, AdvertInfo.Advert advert,
                              BaseTabView.OnTabAdvertShowListener listener) {
        showAdvert(context, advert, listener);
    }

    /**
     * The bike tab came on screen after its guides: its advert may follow.
     */
    public void onBicycleTabShown(Context context, AdvertInfo.Advert advert,
                                  BaseTabView.OnTabAdvertShowListener listener) {
        showAdvert(context, advert, listener);
    }

    /**
     * The shuttle tab came on screen over the map: its advert may follow.
     */
    public void showLocation(Context context, AdvertInfo.Advert advert,
                             BaseTabView.OnTabAdvertShowListener listener) {
        showAdvert(context, advert, listener);
    }

    /**
     * A web tab finished loading while on screen: its advert may follow.
     */
    public void onTabPageReady(Context context, AdvertInfo.Advert advert,
                               BaseTabView.OnTabAdvertShowListener listener) {
        showAdvert(context, advert, listener);
    }
}
