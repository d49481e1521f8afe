/*
 * Payload-free event; subscribers react to its type alone.
 */
package normenex.hgt.bicycle.events;

/**
 * 单车锁锁车，用户取消锁车
 */
public class BicycleLockCancelEvent {

    public BicycleLockCancelEvent() {
    }
}
