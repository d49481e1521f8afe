package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link BicycleLineStatusEvent} through EventBusUtil. Listeners override the handler
 * name they use; the other one stays empty.
 */
public interface BicycleLineStatusListener {

    @Subscribe
    default void onBicycleLineStatus(BicycleLineStatusEvent event) {
    }

    @Subscribe
    default void onDepositVisibilityChanged(BicycleLineStatusEvent event) {
    }
}
