package cn.com.calvelor.www.di.module;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.com.calvelor.www.di.FragmentScope;

import dagger.Provides;

@dagger.Module
public class FragmentModule {
    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The activity the fragment is attached to when this is first asked for.
     */
    @Provides
    @FragmentScope
    public Activity provideActivity() {
        return fragment.getActivity();
    }
}
