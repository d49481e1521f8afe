package cn.com.calvelor.www.ui.event;

/**
 * Posted by the home screen when it starts, so the listeners re-check the signed-in state.
 */
public class HomeStartedEvent {
}
