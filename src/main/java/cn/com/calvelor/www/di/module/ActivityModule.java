/*
 * A Dagger module that hands the activity it was built with to the graph. The generated factory
 * throws if that activity is null.
 */
package cn.com.calvelor.www.di.module;

import android.app.Activity;

import cn.com.calvelor.www.di.ActivityScope;

import dagger.Provides;

@dagger.Module
public class ActivityModule {
    private Activity mActivity;

    public ActivityModule(Activity activity) {
        this.mActivity = activity;
    }

    @Provides
    @ActivityScope
    public Activity provideActivity() {
        return mActivity;
    }
}
