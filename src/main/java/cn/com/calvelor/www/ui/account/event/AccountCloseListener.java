/*
 * Receives AccountCloseEvent instances through a Guava EventBus subscriber method.
 */
package cn.com.calvelor.www.ui.account.event;

import com.google.common.eventbus.Subscribe;

public interface AccountCloseListener {

    @Subscribe
    void onCloseEvent(AccountCloseEvent event);

}
