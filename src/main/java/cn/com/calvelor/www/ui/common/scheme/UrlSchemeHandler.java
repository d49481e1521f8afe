package cn.com.calvelor.www.ui.common.scheme;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.calvelor.www.data.remote.UrlConstants;
import cn.com.calvelor.www.ui.account.activity.AccountActivity;
import cn.com.calvelor.www.ui.common.activitys.WebViewActivity;

/**
 * Opens a link found in a web page or a notification: web links in the in-app browser, and the
 * app's own scheme (the manifest's SCHEME_PREFIX) on the screen it names.
 */
public class UrlSchemeHandler {

    /**
     * The in-app paths that open a screen here. The web pages handle "pay_contract" and
     * "share/invite" themselves.
     */
    private static final String PATH_LOGIN = "login";

    /**
     * @return true when the link was opened here, false when nothing here knows it
     */
    public static boolean handleUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // A context that is no activity (application, service) needs a new task to start one.
        boolean newTask = !(context instanceof Activity);
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebViewActivity.openUrlWithOptions(context, url, null, newTask);
            return true;
        }
        String prefix = UrlConstants.NAVIGATION_SCHEME_PREFIX;
        if (!TextUtils.isEmpty(prefix) && url.startsWith(prefix)) {
            String path = url.substring(prefix.length());
            if (path.equals(PATH_LOGIN) || path.startsWith(PATH_LOGIN + "?")) {
                AccountActivity.startLogin(context, newTask);
                return true;
            }
        }
        return false;
    }

    public static void handle(Context context, String url) {
        handleUrl(context, url);
    }
}
