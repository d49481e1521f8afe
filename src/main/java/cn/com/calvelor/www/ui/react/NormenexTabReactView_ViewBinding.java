/*
 * Fills the reactContainer field of a NormenexTabReactView from the view it was inflated with, and
 * clears it again in unbind. unbind also drops the stored target, so calling it twice throws
 * IllegalStateException.
 */
package cn.com.calvelor.www.ui.react;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

/**
 * Binds reactContainer by view id for NormenexTabReactView.
 */
public class NormenexTabReactView_ViewBinding<T extends NormenexTabReactView> implements Unbinder {
    protected T target;

    @UiThread
    public NormenexTabReactView_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout lacks normenex_react_main.
        target.reactContainer = Utils.findRequiredViewAsType(source, R.id.normenex_react_main, "field 'reactContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After unbind the tab's reactContainer is null, so later use of it fails.
        target.reactContainer = null;

        this.target = null;
    }
}
