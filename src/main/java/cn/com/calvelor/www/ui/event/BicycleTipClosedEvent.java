package cn.com.calvelor.www.ui.event;

/**
 * Posted when the bicycle tip page goes away.
 */
public class BicycleTipClosedEvent {
}
