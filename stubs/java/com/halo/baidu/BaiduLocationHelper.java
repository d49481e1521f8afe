// Stand-in for the app maker's com.halo.baidu.BaiduLocationHelper (their Baidu helper library, not
// on Maven Central): one process-wide LocationClient (bd09ll coordinates with address, a fix every
// 3 s while started) that keeps the last fix and passes every fix on to the registered listeners.
// The add/register/registerLocationListener (and matching remove/unregister) names are the same
// operation; a listener is held once however often it is added.
package com.halo.baidu;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

public class BaiduLocationHelper implements BDLocationListener {

    private static final int SCAN_SPAN_MS = 3000;

    private static BaiduLocationHelper instance;

    private final LocationClient client;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private BDLocation lastLocation;

    private BaiduLocationHelper() {
        // The stand-in LocationClient needs no Context.
        client = new LocationClient(null);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(SCAN_SPAN_MS);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(this);
    }

    public static synchronized BaiduLocationHelper getInstance() {
        if (instance == null) {
            instance = new BaiduLocationHelper();
        }
        return instance;
    }

    public void start() {
        client.start();
    }

    public void startLocation() {
        start();
    }

    public boolean isStarted() {
        return client.isStarted();
    }

    /** The last fix received, or null before the first one. */
    public BDLocation getLastLocation() {
        return lastLocation;
    }

    public BDLocation getLocation() {
        return lastLocation;
    }

    public void addListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void registerListener(BDLocationListener listener) {
        addListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        removeListener(listener);
    }

    public void registerLocationListener(BDLocationListener listener) {
        addListener(listener);
    }

    public void unregisterLocationListener(BDLocationListener listener) {
        removeListener(listener);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        lastLocation = location;
        // A copy, because listeners may remove themselves while being called.
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            if (listeners.contains(listener)) {
                listener.onReceiveLocation(location);
            }
        }
    }
}
