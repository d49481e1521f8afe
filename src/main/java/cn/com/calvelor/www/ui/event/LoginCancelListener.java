package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link LoginCancelEvent} through EventBusUtil. Listeners override the handler name
 * they use; the other one stays empty.
 */
public interface LoginCancelListener {

    @Subscribe
    default void onEventFinish(LoginCancelEvent event) {
    }

    @Subscribe
    default void onFinishEvent(LoginCancelEvent event) {
    }
}
