/*
 * Callback that reports whether a feedback operation finished successfully.
 */
package cn.com.calvelor.www.ui.hollobicycle.blelock.services;

public interface OnFeedbackLinstener {
    /** 反馈结束回调*/
    void onFeedbackFinish(boolean success);
}
