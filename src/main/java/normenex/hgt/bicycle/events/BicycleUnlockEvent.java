/*
 * Posted by the manual unlock controller: true on state 1, false on a failed request.
 */
package normenex.hgt.bicycle.events;

/**
 * 开锁事件，主要用于界面间开锁的 回调
 */
public class BicycleUnlockEvent {
    private boolean isSuccess;

    public BicycleUnlockEvent(boolean unlock) {
        this.isSuccess = unlock;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
