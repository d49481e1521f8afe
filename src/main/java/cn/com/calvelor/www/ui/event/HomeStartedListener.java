package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link HomeStartedEvent} through EventBusUtil.
 */
public interface HomeStartedListener {

    @Subscribe
    void onHomeStarted(HomeStartedEvent event);
}
