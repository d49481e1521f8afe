/*
 * Single-method callback telling its implementer that a progress was cancelled.
 */
package cn.com.calvelor.www.data.remote.progress;

public interface ProgressCancelListener {
    void onCancelProgress();
}
