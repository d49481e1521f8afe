package cn.com.calvelor.www.ui.hollobus.views;

import cn.com.calvelor.www.data.model.ScheduleBean;

/**
 * One cell of the reserve calendar: the day of month to show, whether it is today, the line's
 * schedule on that day (null if the bus does not run) and its DayStyleHelper style.
 */
public class DayModel {

    /**
     * Start of the day, in seconds.
     */
    private long date;

    private String dayText;

    private boolean today;

    private ScheduleBean schedule;

    private int style = DayStyleHelper.STYLE_NONE;

    public DayModel(long date, String dayText, boolean today, ScheduleBean schedule) {
        this.date = date;
        this.dayText = dayText;
        this.today = today;
        this.schedule = schedule;
    }

    public long getDate() {
        return date;
    }

    public String getDayText() {
        return dayText;
    }

    public boolean isToday() {
        return today;
    }

    public boolean hasSchedule() {
        return schedule != null;
    }

    public ScheduleBean getSchedule() {
        return schedule;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
