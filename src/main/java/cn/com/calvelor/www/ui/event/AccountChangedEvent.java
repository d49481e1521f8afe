package cn.com.calvelor.www.ui.event;

import cn.com.calvelor.www.data.model.AccountBean;

/**
 * Posted after the cached account was changed locally, for example when a ride charge is taken
 * from the balance.
 */
public class AccountChangedEvent {

    private AccountBean account;

    public AccountChangedEvent(AccountBean account) {
        this.account = account;
    }

    public AccountBean getAccount() {
        return account;
    }
}
