/*
 * Immutable carrier of an unlock progress value, read back through getProgress.
 */
package cn.com.calvelor.www.ui.hollobicycle.blelock.events;

/**
 * 开锁进度
 */
public class UnlockProgressEvent {
    private int progress;

    public UnlockProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
