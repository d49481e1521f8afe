/*
 * Static helpers for Baidu map navigation and client detection. openBaiduNavigation fills a
 * NaviParaOption from whichever start and end values are non-null, tries walking navigation in the
 * Baidu Map app, and falls back to web navigation when that returns false. The dialog helper
 * offers to fetch the latest client, and isHasBaiduAppClient passes back the version number the
 * SDK reports.
 */
package lib.framework.hollo.baidumap;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.IllegalNaviArgumentException;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.OpenClientUtil;

import normenex.hgt.android.R;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class BaiduTools {

    public static boolean openBaiduNavigation(Context context, LatLng location, String name,
            LatLng startLocation, String startName) {
        // Stays true unless the SDK throws IllegalNaviArgumentException, so falling back to web
        // navigation still returns true.
        boolean b = true;
        NaviParaOption npo = new NaviParaOption();
        if (startName != null) npo.startName(startName);
        if (startLocation != null) npo.startPoint(startLocation);
        if (name != null) npo.endName(name);
        if (location != null) npo.endPoint(location);
        try {
            BaiduMapNavigation.setSupportWebNavi(true);
            if (!BaiduMapNavigation.openBaiduMapWalkNavi(npo, context)) {
                BaiduMapNavigation.openWebBaiduMapNavi(npo, context);
            }
        } catch (IllegalNaviArgumentException e) {
            b = false;
        }
        return b;
    }

    private static void openDownloadBaiduAppDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OpenClientUtil.getLatestBaiduMapApp(context);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    public static int isHasBaiduAppClient(Context context) {
        return OpenClientUtil.getBaiduMapVersion(context);
    }
}
