package cn.com.calvelor.www.data.model;

import java.io.Serializable;

/**
 * The state of one seat: status 0 taken or locked, 1 and 2 free; gender of the passenger on it.
 */
public class SeatBean implements Serializable {
    private int status;
    private int gender;

    public int getStatus() {
        return status;
    }

    public int getGender() {
        return gender;
    }
}
