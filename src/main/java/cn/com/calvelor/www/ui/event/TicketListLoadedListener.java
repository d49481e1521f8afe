package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link TicketListLoadedEvent} through EventBusUtil.
 */
public interface TicketListLoadedListener {

    @Subscribe
    void onTicketListLoaded(TicketListLoadedEvent event);
}
