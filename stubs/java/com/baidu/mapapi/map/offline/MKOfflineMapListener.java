// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.offline.MKOfflineMapListener (not on Maven
// Central): hears about offline-map download events.
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {

    void onGetOfflineMapState(int type, int state);
}
