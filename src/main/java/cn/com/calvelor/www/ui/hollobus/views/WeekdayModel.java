package cn.com.calvelor.www.ui.hollobus.views;

/**
 * One column title of the day calendar: the weekday's name and its text colour.
 */
public class WeekdayModel {

    private String name;

    private int textColor;

    public WeekdayModel(String name, int textColor) {
        this.name = name;
        this.textColor = textColor;
    }

    public String getName() {
        return name;
    }

    public int getTextColor() {
        return textColor;
    }
}
