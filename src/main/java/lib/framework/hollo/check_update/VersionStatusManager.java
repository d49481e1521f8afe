/*
 * Reads and writes the version ignore record in a private SharedPreferences file, one key per
 * field.
 */
package lib.framework.hollo.check_update;

import android.content.Context;
import android.content.SharedPreferences;

class VersionStatusManager {
    /** 存放配置信息 SharedPreferences 名称 */
    private static final String VERSION_STATUS = "version_status";

    /** 获取配置信息 */
    static VersionStatusInfo loadVersionStatusInfo(Context context){
        // Missing keys fall back to an empty name, code 0 and time 0, so a fresh install has no
        // effective ignore.
        SharedPreferences sp = context.getSharedPreferences(VERSION_STATUS, Context.MODE_PRIVATE);
        VersionStatusInfo statusInfo = new VersionStatusInfo();
        statusInfo.setIgnoreVersionName(sp.getString("ignore_version_name",""));
        statusInfo.setIgnoreTimeStamp(sp.getLong("ignore_time",0));
        statusInfo.setIgnoreVersionCode(sp.getInt("ignore_version_code", 0));
        return statusInfo;
    }

    /**
     * 设置 配置信息
     */
    static void putVersionStatusInfo(Context context, VersionStatusInfo info){
        SharedPreferences sp = context.getSharedPreferences(VERSION_STATUS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("ignore_time", info.getIgnoreTimeStamp());
        editor.putString("ignore_version_name", info.getIgnoreVersionName());
        editor.putInt("ignore_version_code",info.getIgnoreVersionCode());
        // commit writes synchronously, so the record is stored before the dialog activity
        // finishes.
        editor.commit();
    }

}
