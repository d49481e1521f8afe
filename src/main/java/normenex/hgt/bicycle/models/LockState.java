package normenex.hgt.bicycle.models;

import java.io.Serializable;

/**
 * The server's answer to a lock request: state (0 still locking, 1 locked, 2 failed), its
 * message and the pay type.
 */
public class LockState implements Serializable {

    private int state;
    private String msg;
    private int payType;

    public LockState(int state, String msg, int payType) {
        this.state = state;
        this.msg = msg;
        this.payType = payType;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public int getPayType() {
        return payType;
    }
}
