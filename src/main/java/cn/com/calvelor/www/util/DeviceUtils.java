package cn.com.calvelor.www.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Device facts sent in the request headers and used for layout.
 */
public class DeviceUtils {

    /**
     * The phone's IMEI. Where the system does not give it out (no READ_PHONE_STATE, or newer
     * Android versions), the device's ANDROID_ID is used instead. Never null, since it goes into
     * a header.
     */
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                imei = manager.getDeviceId();
            }
        } catch (SecurityException e) {
            imei = null;
        }
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }

    public static String getCountry(Context context) {
        return currentLocale(context).getCountry();
    }

    public static String getLanguage(Context context) {
        return currentLocale(context).getLanguage();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Screen width and height in pixels.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    private static Locale currentLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }
}
