package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link LogoutEvent} through EventBusUtil. Listeners override the handler name they
 * use; the other one stays empty.
 */
public interface LogoutListener {

    @Subscribe
    default void onLogout(LogoutEvent event) {
    }

    @Subscribe
    default void onTicketsChanged(LogoutEvent event) {
    }
}
