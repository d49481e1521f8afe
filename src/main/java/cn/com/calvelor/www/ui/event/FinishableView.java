package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * A screen that closes on a posted {@link FinishEvent}. The screens name their handler
 * differently, so each name is a subscriber of its own; post the event through EventBusUtil to
 * reach whichever one a screen overrides.
 */
public interface FinishableView {

    @Subscribe
    default void onFinishEvent(FinishEvent event) {
    }

    @Subscribe
    default void onFinish(FinishEvent event) {
    }

    @Subscribe
    default void onTicketResult(FinishEvent event) {
    }
}
