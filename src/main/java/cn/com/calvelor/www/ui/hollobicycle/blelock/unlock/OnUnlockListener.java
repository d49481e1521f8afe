/*
 * Callbacks reporting an unlock attempt's progress, failure, timeout, success with a balance, and
 * a lock time.
 */
package cn.com.calvelor.www.ui.hollobicycle.blelock.unlock;

public interface OnUnlockListener {

    void onUnlockProgress(int progress);

    void onUnlockFail();

    void onUnlockTimeout();

    void onUnlockSuccess(Double balance,OnViewNoticeListener onViewNoticeListener);

    void onLocked(long time);
}
