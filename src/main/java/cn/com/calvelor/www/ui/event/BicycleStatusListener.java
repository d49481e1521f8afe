package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link BicycleStatusEvent} through EventBusUtil.
 */
public interface BicycleStatusListener {

    @Subscribe
    void onBicycleStatusChanged(BicycleStatusEvent event);
}
