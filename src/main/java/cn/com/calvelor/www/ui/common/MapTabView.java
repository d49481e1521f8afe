package cn.com.calvelor.www.ui.common;

import cn.com.calvelor.www.ui.event.BicycleTipClosedEvent;

import com.google.common.eventbus.Subscribe;

/**
 * A ride tab drawn over the shared map. Registered on EventBusUtil, it hears when the bicycle tip
 * page has closed, so it can go on with what the page was covering.
 */
public interface MapTabView {

    @Subscribe
    void onTabInfo(BicycleTipClosedEvent bicycleTipClosedEvent);
}
