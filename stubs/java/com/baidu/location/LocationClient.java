// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClient (not on Maven Central).
// The real client asks a native library and a vendor server; this one is a plain device stand-in
// that reports the position a setting gives it. The setting is read for every fix from the
// system properties calvelor.location.lat / calvelor.location.lng (optional
// calvelor.location.city, calvelor.location.addr), first as Java system properties and then as
// Android system properties (adb shell setprop ...). Only when latitude/longitude are unset or
// unreadable is a fixed default point reported. start() posts a fix to every registered listener
// on the main Looper, and again every scan span while started if the option set one (>= 1000 ms).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    static final String KEY_LAT = "calvelor.location.lat";
    static final String KEY_LNG = "calvelor.location.lng";
    static final String KEY_CITY = "calvelor.location.city";
    static final String KEY_ADDR = "calvelor.location.addr";

    /** Used only when no position is set (Beijing city centre, bd09ll). */
    private static final double DEFAULT_LAT = 39.915119;
    private static final double DEFAULT_LNG = 116.403963;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final List<BDNotifyListener> notifyListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fixTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            deliver(readFix());
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /** The stand-in needs no Context; it is accepted for the SDK's signature. */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void registerNotify(BDNotifyListener listener) {
        if (listener != null && !notifyListeners.contains(listener)) {
            notifyListeners.add(listener);
        }
    }

    public void removeNotifyEvent(BDNotifyListener listener) {
        notifyListeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(fixTask);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fixTask);
    }

    public boolean isStarted() {
        return started;
    }

    private void deliver(BDLocation location) {
        // Copies, because listeners may unregister themselves while being called.
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            if (listeners.contains(listener)) {
                listener.onReceiveLocation(location);
            }
        }
        for (BDNotifyListener notify : new ArrayList<>(notifyListeners)) {
            if (notify.notifySet && notifyListeners.contains(notify)) {
                float[] distance = new float[1];
                android.location.Location.distanceBetween(notify.notifyLatitude, notify.notifyLongitude,
                        location.latitude, location.longitude, distance);
                if (distance[0] <= notify.notifyRadius) {
                    notify.onNotify(location, distance[0]);
                }
            }
        }
    }

    private BDLocation readFix() {
        BDLocation location = new BDLocation();
        Double lat = parse(readSetting(KEY_LAT));
        Double lng = parse(readSetting(KEY_LNG));
        if (lat == null || lng == null) {
            lat = DEFAULT_LAT;
            lng = DEFAULT_LNG;
        }
        location.latitude = lat;
        location.longitude = lng;
        location.locType = BDLocation.TypeGpsLocation;
        if (option.needAddress) {
            location.city = readSetting(KEY_CITY);
            location.addrStr = readSetting(KEY_ADDR);
        }
        return location;
    }

    private static Double parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Java system property first, then the Android system property; null when unset or empty. */
    static String readSetting(String key) {
        String value = System.getProperty(key);
        if (value == null || value.isEmpty()) {
            try {
                Class<?> properties = Class.forName("android.os.SystemProperties");
                value = (String) properties.getMethod("get", String.class).invoke(null, key);
            } catch (Exception e) {
                value = null;
            }
        }
        return value == null || value.isEmpty() ? null : value;
    }
}
