package cn.com.calvelor.www.ui.hollobicycle.blelock.events;

/**
 * 开锁超时事件
 */
public class UnlockTimeoutEvent {
}
