/*
 * Starts offline map downloads for a fixed list of cities, each on AsyncTask's shared thread pool.
 * Every city gets its own task and its own MKOfflineMap. A task skips a city already in the
 * offline update list, and otherwise starts a download only when the city search returns exactly
 * one record. The state listener ignores every callback, so progress and completion are not
 * reported.
 */
package lib.framework.hollo.baidumap;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;

import java.util.ArrayList;

import android.os.AsyncTask;

public class BaiduMapManager {

    private BaiduMapManager() {
    }

    private static BaiduMapManager instance;

    /**
     * Names are matched with equals against MKOLUpdateElement.cityName and passed to searchCity,
     * so they must match the SDK's city names exactly.
     */
    private static final String[] CITY_NAMES = new String[] {
            "北京市", "天津"
    };

    public static BaiduMapManager getInstance() {
        if (instance == null) {
            instance = new BaiduMapManager();
        }
        return instance;
    }

    public void downloadOfflineMap() {
        for (int i = 0; i < CITY_NAMES.length; i++) {
            DownLoadOfflineMapTask task = new DownLoadOfflineMapTask(CITY_NAMES[i]);
            // Tasks run concurrently with no order between cities, and nothing is returned to the
            // caller.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        }
    }

    private class DownLoadOfflineMapTask implements Runnable {

        private MKOfflineMap mOffline = new MKOfflineMap();

        private String mCityName;

        private DownLoadOfflineMapTask(String cityName) {
            mCityName = cityName;
            // Field initializers, including offlineMapListener declared below, run before this
            // constructor body, so the listener is already set here; init runs on the calling
            // thread, while run executes later on a pool thread.
            mOffline.init(offlineMapListener);
        }

        private MKOfflineMapListener offlineMapListener = new MKOfflineMapListener() {
            @Override
            public void onGetOfflineMapState(int type, int state) {
            }
        };

        @Override
        public void run() {
            ArrayList<MKOLUpdateElement> elementList = mOffline.getAllUpdateInfo();
            boolean isStart = false;
            if (elementList != null && elementList.size() != 0) {
                for (MKOLUpdateElement element : elementList) {
                    if (mCityName.equals(element.cityName)) {
                        isStart = true;
                        break;
                    }
                }
            }
            // 该城市已在离线地图列表中，无需再次下载
            if (isStart) return;
            ArrayList<MKOLSearchRecord> searchCityRecord = mOffline.searchCity(mCityName);
            // A search with zero or several records starts nothing, so an ambiguous name is
            // skipped.
            if (searchCityRecord != null && searchCityRecord.size() == 1) {
                for (MKOLSearchRecord record : searchCityRecord) {
                    mOffline.start(record.cityID);
                }
            }
        }
    }
}
