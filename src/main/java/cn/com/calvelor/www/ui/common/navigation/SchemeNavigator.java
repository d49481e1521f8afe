package cn.com.calvelor.www.ui.common.navigation;

import android.content.Context;

import cn.com.calvelor.www.ui.common.scheme.UrlSchemeHandler;

/**
 * Follows an in-app scheme link from a tab's web page. The links are the same as those of the
 * other web pages, so UrlSchemeHandler opens them.
 */
public class SchemeNavigator {

    /**
     * @return true when the link was opened, false when it is unknown
     */
    public static boolean navigate(Context context, String url) {
        return UrlSchemeHandler.handleUrl(context, url);
    }
}
