/*
 * Detects repeated crashes at startup with a persisted counter. startCrashHandle increments it
 * immediately, and an RxTimer delayed by CRASH_TIME_KEEPER decrements it, so a start that lives
 * until the timer fires cancels its own increment. When the counter has reached 5 on entry,
 * meaning five earlier starts whose timer never fired, it removes the Tinker patch, deletes the
 * database, clears preferences and exits the app.
 */
package cn.com.calvelor.www.util;

import android.content.Context;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.local.DbOpenHelper;
import cn.com.calvelor.www.data.local.PreferencesHelper;

import com.tencent.tinker.lib.tinker.Tinker;

public class CrashHandlerUtil {

    private static final int CRASH_RESET_MAX_TIMES = 5;

    private static final int CRASH_TIME_KEEPER = 5000;

    private RxTimer mRxTimer;

    private Context mContext;

    private PreferencesHelper mPreferencesHelper;

    public CrashHandlerUtil(Context context) {
        this.mContext = context;
        mPreferencesHelper = new PreferencesHelper(mContext);
        mRxTimer = new RxTimer(RxTimer.RxTimerType.delay, CRASH_TIME_KEEPER);
    }

    public void startCrashHandle(){
        int times = mPreferencesHelper.getIntValue("crash_time");
        LogUtil.d("CrashHandle===" + String.valueOf(times));
        // Execution continues past exitApp into bumpUpTimes and the timer start.
        if (times >= CRASH_RESET_MAX_TIMES) {
            clearAllData();
            BaseApplication.getInstance().exitApp();
        }
        bumpUpTimes();
        mRxTimer.start(new RxTimer.OnRxTimerTickListener() {
            @Override
            public void onRxTimerTick() {
                bumpDownTimes();
            }
        });
    }

    private void bumpUpTimes() {
        int times = mPreferencesHelper.getIntValue("crash_time");
        LogUtil.d("CrashHandle======" + String.valueOf(times));
        mPreferencesHelper.setIntValue("crash_time", times + 1);
    }

    private void bumpDownTimes() {
        int times = mPreferencesHelper.getIntValue("crash_time");
        LogUtil.d("CrashHandle=========" + String.valueOf(times));
        // Keeps the counter from going below zero.
        if (times != 0) {
            mPreferencesHelper.setIntValue("crash_time", (times - 1));
        }
    }

    private void clearAllData(){
        Tinker.with(mContext).cleanPatch();

        DbOpenHelper dbHelper = new DbOpenHelper(mContext);
        dbHelper.deleteDataBase(mContext);

        mPreferencesHelper.clear();
    }

}
