package cn.com.calvelor.www.ui.event;

/**
 * Posted after the user logged out.
 */
public class LogoutEvent {
}
