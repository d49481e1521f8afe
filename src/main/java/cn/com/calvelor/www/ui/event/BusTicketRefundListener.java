package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link BusTicketRefundEvent} through EventBusUtil.
 */
public interface BusTicketRefundListener {

    @Subscribe
    void onBusTicketRefunded(BusTicketRefundEvent event);
}
