package cn.com.calvelor.www.ui.profile.view;

import java.util.Calendar;

/**
 * One day of the ticket calendar. month is 0-based, as in Calendar. status comes from the ticket
 * map of the month: 0 no ticket that day, 1 a ticket still to be used, other values tickets
 * already used, refunded or out of date. loaded tells whether the month's map has arrived, so a
 * status of 0 is known rather than assumed.
 */
public class CalendarDay {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_VALID = 1;

    private final int year;
    private final int month;
    private final int day;
    private int status = STATUS_NONE;
    private boolean loaded = false;
    private boolean selected = false;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The user has a ticket, of any state, on this day.
     */
    public boolean isAvailable() {
        return status != STATUS_NONE;
    }

    public boolean isToday() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == year
                && now.get(Calendar.MONTH) == month
                && now.get(Calendar.DAY_OF_MONTH) == day;
    }
}
