package cn.com.calvelor.www.ui.common.badge;

import cn.com.calvelor.www.data.manager.BadgeManager;

/**
 * A view that BadgeManager keeps up to date with the heartbeat's badge counts.
 */
public interface BadgeCallback {

    void show();

    void hide();

    /**
     * A positive number is shown as is, -1 shows the badge without a number, 0 hides it.
     */
    void setBadgeNum(int num);

    void updateBadge(BadgeManager.BadgeViewType type, int num);

    /**
     * Hides the badge, which is the same as a count of 0.
     */
    default void clearBadge() {
        setBadgeNum(0);
    }

    /**
     * Called for the badge types that carry a state rather than a count.
     */
    default void onBadgeChanged(BadgeManager.BadgeViewType type, int num) {
        updateBadge(type, num);
    }
}
