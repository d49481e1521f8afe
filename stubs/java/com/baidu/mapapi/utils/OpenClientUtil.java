// Stand-in for the Baidu Map SDK's com.baidu.mapapi.utils.OpenClientUtil (not on Maven Central):
// asks the device whether the Baidu Map app is installed and sends the user to its store page.
package com.baidu.mapapi.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class OpenClientUtil {

    private static final String MAP_APP_PACKAGE = "com.baidu.BaiduMap";

    /** The installed map app's version code, or 0 when it is not installed. */
    public static int getBaiduMapVersion(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(MAP_APP_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void getLatestBaiduMapApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MAP_APP_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no store app on this device
        }
    }
}
