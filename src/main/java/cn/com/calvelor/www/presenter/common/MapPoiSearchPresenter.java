/*
 * Wraps the Baidu map SDK's PoiSearch and GeoCoder for the place search screen. attachView creates
 * both clients and installs listeners that pass each non-null result to the attached view.
 * searchPoi and reverseGeoCode only start queries, and their answers arrive later through those
 * listeners. detachView clears the view and destroys both clients. After that, both query methods
 * return without doing anything until attachView runs again.
 */
package cn.com.calvelor.www.presenter.common;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calvelor.www.base.BasePresenter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import javax.inject.Inject;

/**
 * Runs the map SDK's keyword search within a city and its reverse geocoding of the map centre,
 * and hands the places found to the place search screen.
 */
public class MapPoiSearchPresenter implements BasePresenter<PoiContract.PoiView> {

    private PoiContract.PoiView view;
    /**
     * Set in attachView and nulled in detachView. Query methods check it to tell whether the
     * presenter is attached.
     */
    private PoiSearch poiSearch;
    private GeoCoder geoCoder;

    @Inject
    public MapPoiSearchPresenter() {
    }

    @Override
    public void attachView(Context context, PoiContract.PoiView view) {
        this.view = view;
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Answers arrive asynchronously, so the view is read when the callback runs. A
                // result arriving after detachView finds it null and is dropped.
                if (MapPoiSearchPresenter.this.view != null && poiResult != null) {
                    MapPoiSearchPresenter.this.view.onPoiResult(poiResult);
                }
            }

            // This class never requests place details, so this callback has nothing to do.
            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }
        });
        // Reverse geocoding uses its own client and listener, separate from the keyword search.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (MapPoiSearchPresenter.this.view != null && result != null) {
                    MapPoiSearchPresenter.this.view.onReverseGeoCodeResult(result);
                }
            }
        });
    }

    @Override
    public void detachView() {
        // With the view cleared, the listeners drop any result that still arrives.
        view = null;
        if (poiSearch != null) {
            poiSearch.destroy();
            // Nulling the fields makes later searchPoi and reverseGeoCode calls return early
            // instead of using a destroyed client.
            poiSearch = null;
        }
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
    }

    /**
     * Searches the places matching the keyword in the given city; an empty keyword or an unknown
     * city searches nothing.
     */
    public void searchPoi(String city, String keyword) {
        // For example, searchPoi(null, "station") or searchPoi("Beijing", "") returns here without
        // a request. So does any call made before attachView or after detachView.
        if (poiSearch == null || TextUtils.isEmpty(city) || TextUtils.isEmpty(keyword)) {
            return;
        }
        // The places found come back through the listener set in attachView, not as a return
        // value.
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword));
    }

    /**
     * Looks up the places around a point.
     */
    public void reverseGeoCode(LatLng point) {
        // A null point, or a call made while detached, starts no lookup.
        if (geoCoder == null || point == null) {
            return;
        }
        // The answer reaches the view through onReverseGeoCodeResult.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
    }
}
