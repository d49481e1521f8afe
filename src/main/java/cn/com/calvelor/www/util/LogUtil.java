package cn.com.calvelor.www.util;

import com.logging.core.Logger;

/**
 * Logging wrappers that print only while isDebug is true; the one-argument e and w use TAG.
 */
public class LogUtil
{

    private static final String TAG = "com.calvelor";

    /**
     * Defaults to false, so nothing is logged until this is set.
     */
    public static boolean isDebug = false;

    public static void e(String tag, Object object) {
        if (isDebug)
            Logger.e(tag,object);
    }

    public static void e(Object object) {
        e(TAG, object);
    }

    public static void w(String tag, Object object) {
        if (isDebug)
            Logger.w(tag, object);
    }

    public static void w(Object object) {
        w(TAG, object);
    }

    public static void d(String msg)
    {
        if (isDebug)
            Logger.d((Object) msg);
    }

    public static void i(String msg) {
        if (isDebug)
            Logger.i(msg);
    }

    public static void json (String strJson)
    {
        if (isDebug)
           Logger.json(strJson);
    }


}
