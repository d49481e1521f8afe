package cn.com.calvelor.www.ui.event;

/**
 * Posted after a bicycle ride was locked and settled.
 */
public class LockFinishedEvent {
}
