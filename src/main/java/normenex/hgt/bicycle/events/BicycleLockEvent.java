/*
 * Result of a lock attempt plus the lock state; unlike Event subclasses, it carries no attach info
 * or error.
 */
package normenex.hgt.bicycle.events;

import normenex.hgt.bicycle.models.LockState;

public class BicycleLockEvent {

    private boolean isSuccess;
    private LockState lockState;

    public BicycleLockEvent(boolean isSuccess, LockState lockState) {
        this.isSuccess = isSuccess;
        this.lockState = lockState;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public LockState getLockState() {
        return lockState;
    }
}
