/*
 * Carries an account and an integer type code; the account fragments post one after a successful
 * action, with type 0, 1, 2 or 3 depending on the screen.
 */
package cn.com.calvelor.www.ui.account.event;

import cn.com.calvelor.www.data.model.AccountBean;

public class AccountCloseEvent {



    private AccountBean account;
    private int type;

    public AccountCloseEvent(){}

    public AccountCloseEvent(AccountBean account,int type){
        this.account=account;
        this.type=type;
    }

    public AccountBean getAccount() {
        return account;
    }

    public int getType() {
        return type;
    }
}
