package cn.com.calvelor.www.ui.event;

import com.google.common.eventbus.Subscribe;

/**
 * Receives {@link LogoutEvent2} through EventBusUtil.
 */
public interface ContractChangeListener {

    @Subscribe
    void onLogoutChanged(LogoutEvent2 event);
}
