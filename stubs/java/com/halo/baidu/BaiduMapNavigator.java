// Stand-in for the app maker's com.halo.baidu.BaiduMapNavigator (their Baidu helper library, not on
// Maven Central): starts navigation from a start point to an end point through the Baidu SDK,
// trying the map app first and web navigation second. Returns false when the SDK refuses the
// request (with the stand-in SDK, navigation is never available).
package com.halo.baidu;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.IllegalNaviArgumentException;
import com.baidu.mapapi.navi.NaviParaOption;

public class BaiduMapNavigator {

    public static boolean navigate(Context context, LatLng start, String startName, LatLng end, String endName,
            String city) {
        return openNavigation(context, start, startName, end, endName, city);
    }

    /** The city is not part of the SDK's navigation request. */
    public static boolean openNavigation(Context context, LatLng start, String startName, LatLng end,
            String endName, String city) {
        NaviParaOption option = new NaviParaOption()
                .startPoint(start)
                .startName(startName)
                .endPoint(end)
                .endName(endName);
        try {
            BaiduMapNavigation.setSupportWebNavi(true);
            if (!BaiduMapNavigation.openBaiduMapWalkNavi(option, context)) {
                BaiduMapNavigation.openWebBaiduMapNavi(option, context);
            }
            return true;
        } catch (IllegalNaviArgumentException e) {
            return false;
        }
    }
}
