// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.offline.MKOfflineMap (not on Maven
// Central). Offline maps come from the vendor's server, which this build has no access to: the
// device holds no offline maps, the catalogue finds no city and no download can start.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOfflineMap {

    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return null;
    }

    public ArrayList<MKOLSearchRecord> searchCity(String cityName) {
        return null;
    }

    public boolean start(int cityId) {
        return false;
    }
}
