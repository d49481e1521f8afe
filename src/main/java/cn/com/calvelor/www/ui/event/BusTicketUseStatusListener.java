package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link BusTicketUseStatusEvent} through EventBusUtil. Listeners override the handler
 * name they use; the other one stays empty.
 */
public interface BusTicketUseStatusListener {

    @Subscribe
    default void onBusTicketUseStatusChanged(BusTicketUseStatusEvent event) {
    }

    @Subscribe
    default void onCommentLoaded(BusTicketUseStatusEvent event) {
    }
}
