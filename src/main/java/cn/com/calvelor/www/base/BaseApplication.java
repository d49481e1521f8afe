package cn.com.calvelor.www.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import cn.com.calvelor.www.di.component.AppComponent;
import cn.com.calvelor.www.di.component.DaggerAppComponent;
import cn.com.calvelor.www.di.module.AppModule;
import cn.com.calvelor.www.util.CrashHandlerUtil;
import cn.com.calvelor.www.util.LogUtil;
import cn.com.calvelor.www.util.ManifestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: reads the manifest settings, owns the app-wide object graph and keeps the
 * list of live activities, oldest first.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    private static AppComponent appComponent;

    private final List<Activity> activities = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ManifestUtil.init(this);
        // AppModule creates RetrofitHelper at once, which reads UrlConstants, so ManifestUtil must
        // already be initialised.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        LogUtil.isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        registerActivityLifecycleCallbacks(new ActivityTracker());
        new CrashHandlerUtil(this).startCrashHandle();
    }

    /**
     * The activity created last that is still alive, or null when there is none.
     */
    public Activity lastActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The live activities, oldest first; the list is a copy.
     */
    public List<Activity> getAllActivities() {
        return new ArrayList<>(activities);
    }

    /**
     * Finishes every activity and ends the process.
     */
    public void exitApp() {
        for (Activity activity : getAllActivities()) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    }
}
