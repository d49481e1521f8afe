package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link BusTicketUpdateEvent} through EventBusUtil. Listeners override the handler name
 * they use; the other one stays empty.
 */
public interface BusTicketUpdateListener {

    @Subscribe
    default void onBusTicketChanged(BusTicketUpdateEvent event) {
    }

    @Subscribe
    default void onShuttleDeleteEvent(BusTicketUpdateEvent event) {
    }
}
