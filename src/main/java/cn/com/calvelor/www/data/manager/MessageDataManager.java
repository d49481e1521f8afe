/*
 * Supplies notifications from the server together with a local cache. getNotification fetches a
 * page and, when the page is non-empty, stores its timestamp in preferences under
 * "notification_timestamp" and its notifications in the database. getLocalNotifications and
 * getLocalNotificationTimestamp read those cached values back without a network call.
 */
package cn.com.calvelor.www.data.manager;

import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.model.NotificationBean;
import cn.com.calvelor.www.data.remote.RetrofitHelper;
import cn.com.calvelor.www.http.response.NotificationResponse;
import cn.com.calvelor.www.util.RxUtil;

import rx.functions.Func1;
import rx.Observable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MessageDataManager extends BaseDataManager {
    private PreferencesHelper mPreferencesHelper;

    @Inject
    public MessageDataManager(RetrofitHelper mRetrofitHelper, DatabaseHelper mDatabaseHelper,
                              PreferencesHelper preferencesHelper) {
        super(mRetrofitHelper, mDatabaseHelper);
        mPreferencesHelper = preferencesHelper;
    }

    public List<NotificationBean> getLocalNotifications() {
        return mDatabaseHelper.getNotifications();
    }

    /**
     * pageSize, lastId and type are passed unchanged to the remote call.
     */
    public Observable<NotificationResponse> getNotification(long pageSize, long lastId, int type) {
        return mRetrofitHelper.getNotification(pageSize, lastId, type)

                .compose(RxUtil.rxSchedulerHelper())

                .compose(RxUtil.<NotificationResponse>handleResult())

                .map(new Func1<NotificationResponse, NotificationResponse>() {
                    @Override
                    public NotificationResponse call(NotificationResponse response) {
                        // An empty page leaves both caches untouched, so
                        // getLocalNotificationTimestamp keeps returning the timestamp of the last
                        // non-empty page.
                        if (response.getNotifications().size() > 0) {
                            mPreferencesHelper.setLongValue("notification_timestamp", response.getTimestamp());
                            mDatabaseHelper.setNotifications(response);
                        }
                        return response;
                    }
                });
    }

    public long getLocalNotificationTimestamp() {
        return mPreferencesHelper.getLongValue("notification_timestamp");
    }
}
