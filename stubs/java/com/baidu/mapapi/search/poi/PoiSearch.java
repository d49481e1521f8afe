// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.poi.PoiSearch (not on Maven Central).
// Place search is a vendor service this build has no access to; the stand-in searches a small
// place list that ships with the app (the asset baidu_poi_places.txt: city, name, address,
// latitude, longitude, tab-separated) for the places of the city whose name or address holds
// every word of the keyword, and delivers the result to the listener on the main Looper.
package com.baidu.mapapi.search.poi;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    static final String PLACES_ASSET = "baidu_poi_places.txt";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** False when the option lacks a city or keyword; otherwise the answer follows. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.city == null || option.keyword == null) {
            return false;
        }
        final PoiResult result = new PoiResult(find(option.city, option.keyword));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** Drops the listener and any answer not yet delivered. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static List<PoiInfo> find(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        String[] words = keyword.trim().split("\\s+");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(application().getAssets().open(PLACES_ASSET), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\t");
                if (line.startsWith("#") || f.length < 5 || !city.startsWith(f[0]) && !f[0].startsWith(city)) {
                    continue;
                }
                boolean match = true;
                for (String word : words) {
                    match &= f[1].contains(word) || f[2].contains(word);
                }
                if (match) {
                    PoiInfo info = new PoiInfo();
                    info.name = f[1];
                    info.address = f[2];
                    info.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                    found.add(info);
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            e.printStackTrace();
        }
        return found;
    }

    /** The running app, whose assets hold the place list (the SDK is handed no context). */
    private static Application application() throws ReflectiveOperationException {
        return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
