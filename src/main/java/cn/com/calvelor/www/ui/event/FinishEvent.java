package cn.com.calvelor.www.ui.event;

/**
 * Posted to close the screens that implement {@link FinishableView}.
 */
public class FinishEvent {
}
