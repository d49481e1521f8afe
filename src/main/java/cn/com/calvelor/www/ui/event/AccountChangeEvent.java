package cn.com.calvelor.www.ui.event;

import cn.com.calvelor.www.data.model.UserBean;
import cn.com.calvelor.www.http.response.TicketResponse;

/**
 * Posted when the signed-in account changes. A login carries the tickets that came with the
 * account; a profile refresh carries none and says so through isSuccess() == false, so listeners
 * fetch the tickets themselves.
 */
public class AccountChangeEvent {

    private UserBean account;
    private boolean success;
    private TicketResponse response;

    public AccountChangeEvent(UserBean account, boolean success) {
        this.account = account;
        this.success = success;
    }

    public AccountChangeEvent(UserBean account, TicketResponse response) {
        this.account = account;
        this.response = response;
        this.success = true;
    }

    public UserBean getAccount() {
        return account;
    }

    public boolean isSuccess() {
        return success;
    }

    public TicketResponse getResponse() {
        return response;
    }
}
