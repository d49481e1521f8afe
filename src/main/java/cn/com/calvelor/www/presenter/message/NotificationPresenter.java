/*
 * Drives the notification list with two cursor ids, mNewestId and mOldestId, that bound the rows
 * the view shows. init() seeds both from the locally stored notifications. loadNotifications then
 * asks MessageDataManager for the page beyond one cursor, passing the stored timestamp, and moves
 * that cursor from the result. Both callbacks drop the result if the view has detached. Each
 * subscription joins mCompositeSubscription.
 */
package cn.com.calvelor.www.presenter.message;

import cn.com.calvelor.www.base.RxPresenter;
import cn.com.calvelor.www.data.manager.MessageDataManager;
import cn.com.calvelor.www.data.model.NotificationBean;
import cn.com.calvelor.www.data.remote.ApiException;
import cn.com.calvelor.www.http.response.NotificationResponse;

import rx.Subscription;
import rx.functions.Action1;

import java.util.List;

/**
 * Loads the notification list: the locally stored notifications first, then newer ones from the
 * server on refresh and older pages on load more. MessageDataManager stores every non-empty page
 * and its timestamp.
 */
public class NotificationPresenter extends RxPresenter<NotificationContract.NotificationView> implements NotificationContract.Presenter {

    /**
     * The same values are passed on unchanged to MessageDataManager and to showNotifications.
     */
    private static final int TYPE_REFRESH = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private MessageDataManager mMessageDataManager;

    /**
     * Ids of the newest and the oldest notification shown; 0 while nothing is shown.
     */
    private long mNewestId = 0;
    private long mOldestId = 0;

    public NotificationPresenter(MessageDataManager messageDataManager) {
        this.mMessageDataManager = messageDataManager;
    }

    /**
     * 显示本地缓存的通知（按时间倒序）
     */
    @Override
    public void init() {
        List<NotificationBean> local = mMessageDataManager.getLocalNotifications();
        if (local != null && local.size() > 0) {
            // The local list is newest first, so index 0 gives the newest cursor and the last
            // index gives the oldest.
            mNewestId = local.get(0).getId();
            mOldestId = local.get(local.size() - 1).getId();
            mView.showNotifications(local, TYPE_REFRESH);
        }
    }

    /**
     * 0：下拉刷新，获取比当前最新一条更新的通知；1：加载更多，获取比当前最旧一条更早的一页
     */
    @Override
    public void loadNotifications(final int type) {
        // Read before the request, so the callback tests the timestamp as it was when loading
        // began, not after the manager has stored this page.
        final long timestamp = mMessageDataManager.getLocalNotificationTimestamp();
        // Refresh asks past the newest id and load more past the oldest; with nothing shown both
        // are 0.
        long cursorId = type == TYPE_REFRESH ? mNewestId : mOldestId;
        Subscription subscription = mMessageDataManager.getNotification(timestamp, cursorId, type)
                .subscribe(new Action1<NotificationResponse>() {
                    @Override
                    public void call(NotificationResponse response) {
                        // The view may have detached while the request ran; the response is then
                        // dropped and neither cursor moves.
                        if (mView == null) {
                            return;
                        }
                        List<NotificationBean> items = response.getNotifications();
                        if (type == TYPE_REFRESH) {
                            mView.finishRefresh();
                            // Nothing was stored before, so whatever is shown is replaced by the
                            // server's newest page.
                            if (timestamp == 0 && items.size() > 0) {
                                mView.clearItems();
                                // The cleared local rows no longer bound the list, so the oldest
                                // cursor moves to the last item of this page.
                                mOldestId = items.get(items.size() - 1).getId();
                            }
                            if (items.size() > 0) {
                                mNewestId = items.get(0).getId();
                                // Covers the case where nothing was shown yet but a timestamp
                                // exists. Example: with mOldestId 0, a page with ids 50, 49, 48
                                // gives mNewestId 50 and mOldestId 48.
                                if (mOldestId == 0) {
                                    mOldestId = items.get(items.size() - 1).getId();
                                }
                            }
                            // Called even for an empty page, so the view gets an empty list after
                            // a refresh that found nothing new.
                            mView.showNotifications(items, TYPE_REFRESH);
                        } else {
                            mView.hideLoadMore();
                            // An empty older page ends paging, and mOldestId stays put, so a later
                            // load more asks with the same cursor again.
                            if (items.size() == 0) {
                                mView.showNoMoreData();
                            } else {
                                mOldestId = items.get(items.size() - 1).getId();
                                mView.showNotifications(items, TYPE_LOAD_MORE);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView == null) {
                            return;
                        }
                        if (type == TYPE_LOAD_MORE) {
                            mView.hideLoadMore();
                        } else {
                            mView.finishRefresh();
                        }
                        // An ApiException shows the server's own message; any other failure shows
                        // a fixed fallback text.
                        mView.showError(throwable instanceof ApiException ? throwable.getMessage() : "通知获取失败，请稍后再试");
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
