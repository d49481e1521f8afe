package cn.com.calvelor.www.http.response;

import cn.com.calvelor.www.data.model.NotificationBean;
import cn.com.calvelor.www.data.remote.DataResponse;

import java.util.List;

/**
 * A page of notifications, newest first, with the server timestamp of the page.
 */
public class NotificationResponse extends DataResponse {

    private List<NotificationBean> notifications;

    private long timestamp;

    public List<NotificationBean> getNotifications() {
        return notifications;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
