package cn.com.calvelor.www.presenter.common;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiResult;

/**
 * The place search screen.
 */
public interface PoiContract {

    interface PoiView {

        /**
         * The places found for a keyword.
         */
        void onPoiResult(PoiResult poiResult);

        /**
         * The places around a point of the map.
         */
        void onReverseGeoCodeResult(ReverseGeoCodeResult result);
    }
}
