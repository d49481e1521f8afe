package cn.com.calvelor.www.ui.hollobus.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link TicketTypeEvent} through EventBusUtil.
 */
public interface TicketTypeListener {

    @Subscribe
    void onTicketTypeEvent(TicketTypeEvent event);
}
