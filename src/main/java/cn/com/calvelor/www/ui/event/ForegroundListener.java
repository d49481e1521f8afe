package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link ForegroundEvent} through EventBusUtil.
 */
public interface ForegroundListener {

    @Subscribe
    void onForeground(ForegroundEvent event);
}
