/*
 * Shares one LocationClient among many BDLocationListener callers. The singleton registers itself
 * with the client and starts it when the first listener is added, then passes each usable location
 * to every listener. Removals are queued and applied only after the next delivery, so a listener
 * can remove itself inside its own callback without changing the list mid-iteration. Once no
 * listeners remain, the client is unregistered and stopped. createInstance must run before
 * getInstance returns anything but null. Distance notifications registered through
 * setLocationNotify remove themselves after three callbacks.
 */
package lib.framework.hollo.baidumap;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduLocationManager implements BDLocationListener {

    private LocationClient mLocationClient;
    /**
     * Applied when the option is built in the constructor and again whenever setSpanInterval
     * changes it.
     */
    private int mSpanInterval = 3000;
    private List<BDLocationListener> mLocationListeners;
    /**
     * Listeners queued by removeLocationListener; they leave mLocationListeners only after the
     * next location is delivered.
     */
    private List<BDLocationListener> tempListener;

    private static BaiduLocationManager instance;

    private BaiduLocationManager(Context context) {
        // The application context keeps this long-lived singleton from holding on to an Activity.
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationListeners = new ArrayList<>();
        tempListener = new ArrayList<>();
        initLocation();
    }

    public void setSpanInterval(int interval) {
        // Values under 1000 ms are ignored, matching the scan-span note in initLocation; a valid
        // value rebuilds and reapplies the option at once.
        if (interval >= 1000) {
            mSpanInterval = interval;
            initLocation();
        }
    }

    public static void createInstance(Context context) {
        if (instance == null) {
            instance = new BaiduLocationManager(context);
        }
    }

    public static BaiduLocationManager getInstance() {
        return instance;
    }

    public void addLocationListener(BDLocationListener locationListener) {
        if (locationListener != null) {
            // A listener re-added before its deferred removal ran is still in the list.
            if (tempListener.removeAll(Collections.singleton(locationListener))
                    && mLocationListeners.contains(locationListener)) {
                return;
            }
            // Duplicates are not checked, so adding the same listener twice without a removal
            // delivers each location to it twice.
            mLocationListeners.add(locationListener);
            // Only the step from zero to one listener registers and starts the client; adding a
            // second listener just appends it.
            if (mLocationListeners.size() == 1) {
                mLocationClient.registerLocationListener(this);
                mLocationClient.start();
            }
        }
    }

    public void removeLocationListener(BDLocationListener locationListener) {
        if (locationListener != null) {
            // Removal is only queued: the listener still receives the next location, and is
            // dropped right after that delivery.
            tempListener.add(locationListener);
        }
    }

    public void removeAllListeners() {
        // Empties the list directly and skips the removal queue; a later addLocationListener
        // brings the size back to one and starts the client again.
        mLocationClient.stop();
        mLocationListeners.clear();
    }

    /**
     * 参数配置
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(mSpanInterval);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个service，并放到了独立进程。
        // 设置是否在stop的时候杀死这个进程
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Results with these error types, or type 167, reach no listener and leave the removal
        // queue untouched.
        if (location.getLocType() == BDLocation.TypeNetWorkException
                || location.getLocType() == BDLocation.TypeCriteriaException
                || location.getLocType() == 167) {
            return;
        }
        if (mLocationListeners.size() != 0) {
            for (BDLocationListener mLocationListener : mLocationListeners) {
                mLocationListener.onReceiveLocation(location);
            }
        }

        // Pending removals run only after delivery, so a removed listener gets this one last
        // location; removeAll drops every copy of it.
        if (mLocationListeners.size() != 0 && tempListener.size() != 0) {
            mLocationListeners.removeAll(tempListener);
            tempListener.clear();
        }

        // After the last listener is gone, the manager detaches and stops locating until
        // addLocationListener brings the count back to one.
        if (mLocationListeners.size() == 0) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
        }
    }

    /**
     * 位置提醒
     *
     * @param latLng 提醒点经纬度
     * @param lister 回调
     * @param radius 距离提醒点半径
     */
    public void setLocationNotify(LatLng latLng, BDNotifyListener lister, int radius) {
        // Each call wraps the listener in a new counter, so several notify points can be active at
        // once, each counting only its own callbacks.
        NotifyLister mNotifyer = new NotifyLister(lister);
        mNotifyer.SetNotifyLocation(latLng.latitude, latLng.longitude, radius, "gps");
        mLocationClient.registerNotify(mNotifyer);
    }

    // 回调三次后自动移除提醒
    private class NotifyLister extends BDNotifyListener {
        /**
         * On the third callback the wrapper unregisters itself, and the wrapped listener still
         * receives that third call.
         */
        private int count = 0;
        private BDNotifyListener mListener;

        private NotifyLister(BDNotifyListener listener) {
            mListener = listener;
        }

        @Override
        public void onNotify(BDLocation mlocation, float distance) {
            count++;
            // A null listener is allowed; the count still advances and removal still happens.
            if (mListener != null) {
                mListener.onNotify(mlocation, distance);
            }
            if (count >= 3) {
                mLocationClient.removeNotifyEvent(this);
            }
        }
    }
}
