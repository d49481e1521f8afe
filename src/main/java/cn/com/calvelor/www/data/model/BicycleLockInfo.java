package cn.com.calvelor.www.data.model;

import cn.com.calvelor.www.data.remote.DataResponse;

/**
 * The result of locking a bicycle: the lock state, the charge of the ride and the balance before
 * it is paid.
 */
public class BicycleLockInfo extends DataResponse {
    private int state;
    private double balance;
    private double charge;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }
}
