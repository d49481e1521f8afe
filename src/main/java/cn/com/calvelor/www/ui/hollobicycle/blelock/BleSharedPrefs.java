package cn.com.calvelor.www.ui.hollobicycle.blelock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the lock beacon scan (the lock's MAC and the scan filter), kept apart from the
 * app's other preferences.
 */
public class BleSharedPrefs {

    private static final String PREF_FILE_NAME = "ble_shared_prefs";

    private static BleSharedPrefs instance;

    private final SharedPreferences preferences;

    private BleSharedPrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized BleSharedPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new BleSharedPrefs(context);
        }
        return instance;
    }

    /**
     * The stored value, or null when there is none.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
