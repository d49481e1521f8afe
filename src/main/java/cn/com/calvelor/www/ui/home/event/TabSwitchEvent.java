package cn.com.calvelor.www.ui.home.event;

/**
 * Posted when the ride page switches to another tab.
 */
public class TabSwitchEvent {
}
