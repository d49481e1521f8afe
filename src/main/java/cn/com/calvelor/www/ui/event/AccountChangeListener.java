package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link AccountChangeEvent} through EventBusUtil. The screens that listen name their
 * handler differently, so each name is a subscriber of its own and a listener overrides the one
 * it uses; the others stay empty.
 */
public interface AccountChangeListener {

    @Subscribe
    default void onAccountChanged(AccountChangeEvent event) {
    }

    @Subscribe
    default void onAccountEvent(AccountChangeEvent event) {
    }

    @Subscribe
    default void onStatusEvent(AccountChangeEvent event) {
    }

    @Subscribe
    default void onCookieEvent(AccountChangeEvent event) {
    }

    @Subscribe
    default void onTicketResponse(AccountChangeEvent event) {
    }
}
