package cn.com.calvelor.www.ui.event;

/**
 * Posted when the app comes to the foreground.
 */
public class ForegroundEvent {
}
