// Stand-in for Tencent XG push's XGPushConfig. The real SDK registers the device with Tencent's push
// server and stores the device token it gets back; with no push server this stand-in hands out a
// device token of its own on first use (random, 40 hex digits) and keeps it for the install.
package com.tencent.android.tpush;

import android.content.Context;

import java.security.SecureRandom;

public class XGPushConfig {
    private static final String PREFS = "xg_push_config";
    private static final String KEY_TOKEN = "token";

    private XGPushConfig() {
    }

    /** The device token of this install. */
    public static synchronized String getToken(Context context) {
        String token = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
        if (token == null) {
            byte[] raw = new byte[20];
            new SecureRandom().nextBytes(raw);
            StringBuilder hex = new StringBuilder();
            for (byte b : raw) {
                hex.append(String.format("%02x", b));
            }
            token = hex.toString();
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
