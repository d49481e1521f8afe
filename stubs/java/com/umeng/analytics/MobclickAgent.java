// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics), a vendor analytics service that
// reports to Umeng's servers. Nothing is sent; the agent only remembers the state the app gave it
// (the signed-in profile and the page currently resumed), so the app's calls run as they would.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static String profileId;
    private static String resumedPage;

    private MobclickAgent() {
    }

    /** Starts counting the session of the page that context belongs to. */
    public static synchronized void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    /** Ends the session of the page that context belongs to. */
    public static synchronized void onPause(Context context) {
        if (context.getClass().getName().equals(resumedPage)) {
            resumedPage = null;
        }
    }

    /** Ties later statistics to the signed-in user id. */
    public static synchronized void onProfileSignIn(String id) {
        profileId = id;
    }

    /** Ends the tie made by onProfileSignIn. */
    public static synchronized void onProfileSignOff() {
        profileId = null;
    }
}
