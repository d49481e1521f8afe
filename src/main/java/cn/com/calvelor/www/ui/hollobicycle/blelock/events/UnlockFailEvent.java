package cn.com.calvelor.www.ui.hollobicycle.blelock.events;

/**
 * 开锁失败事件
 */
public class UnlockFailEvent {
}
