/*
 * Turns heartbeat data into badge values and passes them to registered views. sendHeartBeat copies
 * the heart fields into a BadgeEntity and posts it to a Handler; handleMessage then stores it as
 * JSON in preferences and updates every registered BadgeCallback with the value for its type. A
 * newly registered callback is served at once from the last stored entity. A bicycle status of 2
 * also sends the heart-locked broadcast, guarded by a static isHandling flag on the receiver.
 */
package cn.com.calvelor.www.data.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.remote.DataResponse;
import cn.com.calvelor.www.http.response.HeartResponse;
import cn.com.calvelor.www.ui.event.BicycleStatusEvent;
import cn.com.calvelor.www.ui.common.badge.BadgeCallback;
import cn.com.calvelor.www.ui.common.badge.BadgeEntity;
import cn.com.calvelor.www.ui.hollobicycle.blelock.locklock.HeartLockedReceiver;
import cn.com.calvelor.www.util.EventBusUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BadgeManager {
    private Context context;

    private PreferencesHelper preferencesHelper;

    /**
     * One callback per type; registering a second callback for the same type replaces the first.
     */
    private Map<BadgeViewType, BadgeCallback> badgeViews;

    public enum BadgeViewType {

        /**
         * 检测版本提示
         */
        TYPE_VERSION,

        /**
         * 优惠券小红点
         */
        TYPE_COUPON,

        /**
         * 通知小红点，仅剩两个有效值：0 -> 无数字 | -1 -> 小角标
         */
        TYPE_NOTIFICATIONS,

        /**
         * 刷新个人资料提示
         */
        TYPE_REFRESHPROFILE,

        /**
         * 账户认证提示
         */
        TYPE_VERIFY,

        /**
         * 单车状态
         */
        TYPE_BICYCLE,
        ;

        /**
         * Each of the six constants maps to its own lowercase name, for example
         * TYPE_REFRESHPROFILE becomes refresh_profile.
         */
        @Override
        public String toString() {
            String str = "";
            switch (this) {
                case TYPE_COUPON:
                    str = "coupon";
                    break;
                case TYPE_BICYCLE:
                    str = "bicycle";
                    break;
                case TYPE_NOTIFICATIONS:
                    str = "notifications";
                    break;
                case TYPE_VERSION:
                    str = "version";
                    break;
                case TYPE_REFRESHPROFILE:
                    str = "refresh_profile";
                    break;
                case TYPE_VERIFY:
                    str = "verify";
                    break;
            }
            return str;
        }
    }

    @Inject
    public BadgeManager(Context context, PreferencesHelper preferencesHelper) {
        // The context is kept for sending the heart-locked broadcast.
        this.context = context;
        this.preferencesHelper = preferencesHelper;
        this.badgeViews = new HashMap<>();
    }


    public BadgeEntity getBadgeEntity(){
        return readBadgeEntity();
    }



    public void unRegisterAllBadgeViews() {
        badgeViews.clear();
    }

    /**
     * A null callback is ignored; otherwise the callback is shown the stored entity right away,
     * before any new heartbeat arrives.
     */
    public void registerBadgeView(BadgeViewType type, BadgeCallback callback) {
        if (callback == null) {
            return;
        }
        badgeViews.put(type, callback);
        onUpdateBadgeView(type, callback, readBadgeEntity());
    }

    /**
     * Clears what the views display but keeps both the registrations and the stored entity.
     */
    public void clearAllBadeView(){
        for (Map.Entry<BadgeViewType,BadgeCallback> entry:badgeViews.entrySet()){
            if (entry.getValue() != null){
                entry.getValue().clearBadge();
            }
        }
    }

    public void unRegisterBadgeView(BadgeViewType type) {
        badgeViews.remove(type);
    }

    public void unRegisterBadgeView(BadgeCallback callback) {
        // Removes every type mapped to this callback, because removeAll on the values view also
        // removes the matching map entries.
        badgeViews.values().removeAll(Collections.singleton(callback));
    }

    public void sendHeartBeat(HeartResponse response){
        DataResponse.Heart heart = response.getHeart();
        sendHeartBeat(heart);
        // The raw heart is posted as well, so bicycle status listeners see it without going
        // through badges.
        EventBusUtil.post(new BicycleStatusEvent(heart));
    }

    public void sendHeartBeat(DataResponse.Heart heart) {
        BadgeEntity badgeEntity = new BadgeEntity();
        badgeEntity.setVersion(heart.getVersion());
        badgeEntity.setCoupon(heart.getCoupon());
        badgeEntity.setBicycle(heart.getBicycle());
        badgeEntity.setNotification(heart.getNotification());
        badgeEntity.setRefreshProfile(heart.getRefreshProfile());
        badgeEntity.setVerify(heart.getVerify());
        // Sending through the Handler moves saving and callback updates onto the looper of the
        // thread that created this manager.
        Message message = updataHandler.obtainMessage();
        message.obj = badgeEntity;
        updataHandler.sendMessage(message);

        //单车状态为 2 且尚未在处理中时，发送广播
        if (heart.getBicycle() == 2 && !HeartLockedReceiver.isHandling){
            HeartLockedReceiver.isHandling = true;
            HeartLockedReceiver.sendHeartLockedBroadcast(context);
        }
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs
     * BadgeManager.
     */
    private Handler updataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BadgeEntity entity = (BadgeEntity) msg.obj;
            onBadgeReceived(entity);
        }
    };

    public void onBadgeReceived(BadgeEntity entity) {
        // Saving first means views registered after this point read the same entity from
        // preferences.
        saveBadgeEntity(entity);
        for (Map.Entry<BadgeViewType, BadgeCallback> entry : badgeViews.entrySet()) {
            onUpdateBadgeView(entry.getKey(), entry.getValue(), entity);
        }
    }

    /**
     * Picks the entity field for the type. Notifications collapse to a dot: a count of 5 becomes
     * -1, and 0 or less becomes 0. TYPE_VERSION has no case and falls to default, so its callback
     * is never updated here.
     */
    private void onUpdateBadgeView(BadgeViewType type, BadgeCallback callback, BadgeEntity entity) {
        switch (type) {
            case TYPE_COUPON:
                callback.setBadgeNum(entity.getCoupon());
                break;
            case TYPE_BICYCLE:
                callback.setBadgeNum(entity.getBicycle());
                break;
            case TYPE_NOTIFICATIONS:
                if (entity.getNotification() > 0) {
                    callback.setBadgeNum(-1);
                } else {
                    callback.setBadgeNum(0);
                }
                break;
            case TYPE_REFRESHPROFILE:
                // Refresh-profile and verify callbacks receive the change notice as well as the
                // number.
                callback.onBadgeChanged(BadgeViewType.TYPE_REFRESHPROFILE, entity.getRefreshProfile());
                callback.setBadgeNum(entity.getRefreshProfile());
                break;
            case TYPE_VERIFY:
                callback.onBadgeChanged(BadgeViewType.TYPE_VERIFY, entity.getVerify());
                callback.setBadgeNum(entity.getVerify());
                break;
            default:
                break;
        }
    }

    private void saveBadgeEntity(BadgeEntity entity){
        // The entity is stored as one JSON string under the key BadgeEntity, replacing the
        // previous one.
        preferencesHelper.setStringValue("BadgeEntity", entity.getJsonString());
    }

    private BadgeEntity readBadgeEntity(){
        // Builds a new entity on each call and fills it from the stored JSON.
        BadgeEntity entity =  new BadgeEntity();
        entity.setJsonString(preferencesHelper.getStringValue("BadgeEntity"));
        return entity;
    }

}
