package cn.com.calvelor.www.ui.hollobus.observer;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link TicketSummary} through EventBusUtil while registered.
 */
public interface SummaryObserver {

    @Subscribe
    void updateSummary(TicketSummary summary);
}
