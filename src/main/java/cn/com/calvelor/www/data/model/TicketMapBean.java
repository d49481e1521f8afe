/*
 * A read-only record filled from JSON; year, month and day together name one date.
 */
package cn.com.calvelor.www.data.model;

import java.io.Serializable;

/**
 * A day that has tickets; month is 1 to 12.
 */
public class TicketMapBean implements Serializable {
    private int year;
    private int month;
    private int day;
    private int status;

    public int getYear() {
        return year;
    }

    /**
     * Subtract one before passing this to Calendar.MONTH, which counts from zero.
     */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getStatus() {
        return status;
    }
}
