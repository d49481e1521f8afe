// Stand-in for the Baidu Map SDK's com.baidu.mapapi.navi.BaiduMapNavigation (not on Maven
// Central). Navigation is a vendor service (the Baidu Map app or its web navigation), which this
// build does not have: every request is answered with IllegalNaviArgumentException.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

    private static boolean supportWebNavi;

    public static void setSupportWebNavi(boolean support) {
        supportWebNavi = support;
    }

    public static boolean openBaiduMapWalkNavi(NaviParaOption option, Context context) {
        check(option);
        throw new IllegalNaviArgumentException("navigation is not available in this build");
    }

    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
        check(option);
        throw new IllegalNaviArgumentException(supportWebNavi
                ? "web navigation is not available in this build" : "web navigation is switched off");
    }

    private static void check(NaviParaOption option) {
        if (option == null || option.startPoint == null || option.endPoint == null) {
            throw new IllegalNaviArgumentException("start and end points are required");
        }
    }
}
