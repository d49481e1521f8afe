/*
 * Wraps android.util.Log so that every call is dropped unless the static isDebug flag is true; the
 * overloads without a tag log under the shared TAG.
 */
package cn.com.calvelor.www.util;

import android.util.Log;

public class LogUtil
{

    private static final String TAG = "com.calvelor";

    /**
     * Starts false, so nothing is logged until some caller sets it; it is public and mutable and
     * is read again on each call.
     */
    public static boolean isDebug = false;

    public static void e(String tag, Object object) {
        if (isDebug)
            Log.e(tag, String.valueOf(object));
    }

    public static void e(Object object) {
        e(TAG, object);
    }

    public static void w(String tag, Object object) {
        if (isDebug)
            Log.w(tag, String.valueOf(object));
    }

    public static void w(Object object) {
        w(TAG, object);
    }

    public static void d(String msg)
    {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void json (String strJson)
    {
        if (isDebug)
           Log.d(TAG, strJson);
    }


}
