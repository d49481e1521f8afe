package cn.com.calvelor.www.ui.home.event;

import cn.com.calvelor.www.data.model.AdvertInfo;

import com.google.common.eventbus.Subscribe;

/**
 * Receives tab adverts and tab switches through EventBusUtil.
 */
public interface OnAdvertUpdateListener {

    @Subscribe
    void onAdvertUpdate(AdvertInfo advertInfo);

    @Subscribe
    void onTabSwitch(TabSwitchEvent event);
}
