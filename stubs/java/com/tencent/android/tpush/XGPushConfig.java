// Stand-in for Tencent XG push's XGPushConfig. The real SDK registers the device with Tencent's push
// server and stores the token it gets back; this stand-in reads that stored token, which stays null
// because no registration with a push server takes place.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    private static final String PREFS = "xg_push_config";
    private static final String KEY_TOKEN = "token";

    private XGPushConfig() {
    }

    /** The device token from the last registration, or null if the device was never registered. */
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
    }
}
