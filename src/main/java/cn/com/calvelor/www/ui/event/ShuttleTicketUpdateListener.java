package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link CardEvent} through EventBusUtil. Listeners override the handler name they use;
 * the other one stays empty.
 */
public interface ShuttleTicketUpdateListener {

    @Subscribe
    default void onShuttleTicketChanged(CardEvent event) {
    }

    @Subscribe
    default void onCardEvent(CardEvent event) {
    }
}
