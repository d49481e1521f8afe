package cn.com.calvelor.www.ui.event;

/**
 * Posted when the login screen is left without logging in.
 */
public class LoginCancelEvent {
}
