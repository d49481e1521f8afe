package cn.com.calvelor.www.ui.stencil;

/**
 * Posted when the pop-up window of a stencil closes.
 */
public class WindowDestroyedEvent {
}
