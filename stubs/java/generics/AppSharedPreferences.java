// Stand-in for the maker's "generics" helper library: AppSharedPreferences, the app-wide key/value
// settings, kept in one SharedPreferences file.
package generics;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPreferences {
    private static final String PREFS_NAME = "app_shared_preferences";

    private static AppSharedPreferences instance;

    private final SharedPreferences preferences;

    private AppSharedPreferences(Context context) {
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppSharedPreferences getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new AppSharedPreferences(appContext != null ? appContext : context);
        }
        return instance;
    }

    /** The stored flag, false when it was never stored. */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
