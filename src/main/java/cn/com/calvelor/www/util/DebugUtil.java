package cn.com.calvelor.www.util;

import android.text.TextUtils;

import cn.com.calvelor.www.data.remote.UrlConstants;

/**
 * Developer tools: switches the API between the debug and the release host named in the
 * manifest.
 */
public class DebugUtil {

    private static final DebugUtil INSTANCE = new DebugUtil();

    private DebugUtil() {
    }

    public static DebugUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Points the API at the debug host (true) or the release host (false). Refuses, returning
     * false, when that host is not configured. The caller rebuilds the Retrofit client.
     */
    public boolean setHost(boolean debug) {
        String host = debug ? UrlConstants.DEBUG_HOST : UrlConstants.RELEASE_HOST;
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        UrlConstants.HOST = host;
        UrlConstants.HOST_V3 = host + "/v3";
        return true;
    }
}
