package cn.com.calvelor.www.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.com.calvelor.www.base.BaseApplication;

/**
 * Toasts on the application context: show() for a long toast, shortShow() for a short one.
 * Calls from other threads are handed to the main thread, where toasts must be made.
 */
public class ToastUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        toast(msg, Toast.LENGTH_LONG);
    }

    public static void show(int resId) {
        toast(BaseApplication.getInstance().getString(resId), Toast.LENGTH_LONG);
    }

    public static void shortShow(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    private static void toast(final String msg, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getInstance(), msg, duration).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getInstance(), msg, duration).show();
                }
            });
        }
    }
}
