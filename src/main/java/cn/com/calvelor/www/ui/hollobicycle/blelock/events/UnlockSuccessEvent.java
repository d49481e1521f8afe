package cn.com.calvelor.www.ui.hollobicycle.blelock.events;

import cn.com.calvelor.www.ui.hollobicycle.blelock.unlock.OnViewNoticeListener;

/**
 * 开锁成功事件. Carries the lock's battery power and the callback through which the screen tells
 * the unlock flow whether to confirm the password change.
 */
public class UnlockSuccessEvent {

    private Double power;
    private OnViewNoticeListener listener;

    public Double getPower() {
        return power;
    }

    public void setPower(Double power) {
        this.power = power;
    }

    public OnViewNoticeListener getListener() {
        return listener;
    }

    public void setListener(OnViewNoticeListener listener) {
        this.listener = listener;
    }
}
