/*
 * Stores small app settings in one private SharedPreferences file, with typed getters and setters
 * keyed by the constants below. Every write calls commit(), so it reaches disk before the setter
 * returns. A string list is spread over several keys: a count under key + "_list_count" and one
 * entry per index under key + "_list_" + i.
 */
package cn.com.calvelor.www.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.calvelor.www.di.ContextLife;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper class for shared preferences.
 */
@Singleton
public class PreferencesHelper {

    public static final String PREF_FILE_NAME = "android_normenex_pref_file";

    public static final String APP_FIRST_USE = "app_first_use"; //程序首次使用
    public static final String TAB_BUS_TIP = "tab_bus_tip";
    public static final String TAB_SHUTTLE_TIP = "tab_shuttle_tip";
    public static final String TAB_BICYCLE_TIP = "tab_bicycle_tip";
    public static final String NOTIFICATION_TIMESTAMP = "notification_timestamp";
    public static final String BUS_LINE_TIMESTAMP_HOME = "bus_line_timestamp_home";
    public static final String BUS_LINE_TIMESTAMP_WORK = "bus_line_timestamp_work";
    public static final String XG_TOKEN = "xg_token";
    public static final String ACCOUNT_SID = "account_sid";
    public static final String ACCOUNT_UID = "account_uid";
    public static final String LAST_POSITION = "last_position";
    public static final String LAST_REFRESH_PROFILE_TIMESTAMP = "last_refresh_profile_stamp";
    public static final String LAST_PHONE = "last_phone";
    public static final String CHECK_COVERAGE_PACKAGE = "check_coverage_package";
    public static final String LAST_CHECK_UPDATE_TIME = "last_check_update_time";
    public static final String CRASH_TIME = "crash_time";

    public static final String BICYCLE_HELP = "bicycle_help";
    public static final String NEED_SHOW_BICYCLE_HELP = "show_bicycle_help";

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 milliseconds, which is one day.
     */
    public static final int REFRESH_PROFILE_TIMESTAMP = 1000 * 60 * 60 * 24;

    private final SharedPreferences mPref;

    @Inject
    public PreferencesHelper(@ContextLife Context context) {
        mPref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file, including the account values that DbOpenHelper writes during
     * its migration.
     */
    public void clear() {
        mPref.edit().clear().commit();
    }

    public void setStringValue(String key, String value) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A missing key reads as null here. getIntValue and getLongValue default to 0.
     */
    public String getStringValue(String key) {
        return mPref.getString(key, null);
    }

    public void setIntValue(String key, int value) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getIntValue(String key) {
        return mPref.getInt(key, 0);
    }

    public void setLongValue(String key, long value) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLongValue(String key) {
        return mPref.getLong(key, 0L);
    }

    public void clearValue(String key) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.remove(key);
        editor.commit();
    }

    public void setBoolValue(String key, boolean isFirst) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(key, isFirst);
        editor.commit();
    }

    /**
     * A missing key reads as true here, unlike the other getters. Use the two-argument form when
     * false should be the default.
     */
    public boolean getBoolValue(String key) {
        return mPref.getBoolean(key, true);
    }

    public boolean getBoolValue(String key, boolean defVal) {
        return mPref.getBoolean(key, defVal);
    }

    /**
     * Example: key "tags" with ["a", "b"] writes tags_list_count = 2, tags_list_0 = "a" and
     * tags_list_1 = "b", each in its own commit. A shorter list written later leaves the higher
     * indexes on disk, but the new count stops reads before them.
     */
    public void setStringListValue(String key, ArrayList<String> list) {
        setIntValue(key + "_list_count", list.size());
        for (int i = 0; i < list.size(); i++) {
            setStringValue(key + "_list_" + i, list.get(i));
        }
    }

    /**
     * Reads count entries and drops any that are null or empty, so the result can be shorter than
     * the stored count. With no count stored, count is 0 and the list is empty.
     */
    public ArrayList<String> getStringListValue(String key) {
        int count = getIntValue(key+"_list_count");
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++){
             String value = getStringValue(key + "_list_" + i);
            if (!TextUtils.isEmpty(value)){
                list.add(value);
            }
        }
        return list;
    }
}
