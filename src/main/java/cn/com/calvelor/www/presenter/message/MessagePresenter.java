/*
 * Answers the message centre's unread notification count by reading it from the injected
 * BadgeManager. attachView and detachView only store and clear the context and the view; the count
 * itself needs neither.
 */
package cn.com.calvelor.www.presenter.message;

import android.content.Context;

import cn.com.calvelor.www.data.manager.BadgeManager;

/**
 * Tells the message centre how many notifications the last heartbeat reported as unread.
 */
public class MessagePresenter implements MessageContract.Presenter {

    private BadgeManager mBadgeManager;

    private Context mContext;

    private MessageContract.MessageView mView;

    public MessagePresenter(BadgeManager badgeManager) {
        this.mBadgeManager = badgeManager;
    }

    @Override
    public void attachView(Context context, MessageContract.MessageView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        mContext = null;
    }

    /**
     * 未读通知数（来自心跳，保存在 BadgeManager 中）
     */
    @Override
    public int getUnreadNotificationCount() {
        // Read again on every call rather than kept here, so the result is whatever the badge
        // entity holds at that moment, with or without an attached view.
        return mBadgeManager.getBadgeEntity().getNotification();
    }
}
