// Stand-in for Tencent XG push's XGPushManager. The real lifecycle hooks report notification
// click-throughs to Tencent's push server; with no push server these hooks do nothing.
package com.tencent.android.tpush;

import android.app.Activity;

public class XGPushManager {

    private XGPushManager() {
    }

    public static void onActivityStarted(Activity activity) {
    }

    public static void onActivityStoped(Activity activity) {
    }
}
