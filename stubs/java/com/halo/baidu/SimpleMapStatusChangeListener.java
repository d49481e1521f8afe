// Stand-in for the app maker's com.halo.baidu.SimpleMapStatusChangeListener (their Baidu helper
// library, not on Maven Central): a BaiduMap.OnMapStatusChangeListener with empty methods, so
// subclasses override only the events they need.
package com.halo.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

public abstract class SimpleMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
    }
}
