package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives refund events through EventBusUtil: the ticket list takes shuttle refunds, the ticket
 * service bus refunds. Each overrides the handler it uses; the other one stays empty.
 */
public interface ShuttleTicketStatusListener {

    @Subscribe
    default void onShuttleTicketStatusChanged(ShuttleTicketRefundEvent event) {
    }

    @Subscribe
    default void onBusTicketDeleteEvent(BusTicketRefundEvent event) {
    }
}
