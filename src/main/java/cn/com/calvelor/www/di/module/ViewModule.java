/*
 * Supplies, to anything injected through this module, the Activity of the view passed in; the
 * Activity is read once, at construction.
 */
package cn.com.calvelor.www.di.module;

import android.app.Activity;

import cn.com.calvelor.www.base.BaseView;

import dagger.Provides;

@dagger.Module
public class ViewModule {
    private Activity activity;

    public ViewModule(BaseView view) {
        activity = view.getActivity();
    }

    @Provides
    public Activity provideActivity(){
        return activity;
    }

}
