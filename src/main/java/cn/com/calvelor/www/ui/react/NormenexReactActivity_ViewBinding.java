/*
 * The constructor looks up react_container_view in the source view and throws if it is missing or
 * is not a FrameLayout. unbind nulls both the field and the stored target, so a second unbind
 * throws IllegalStateException.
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
 * Binds reactContainer by view id for NormenexReactActivity.
 */
public class NormenexReactActivity_ViewBinding<T extends NormenexReactActivity> implements Unbinder {
    protected T target;

    @UiThread
    public NormenexReactActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.reactContainer = Utils.findRequiredViewAsType(source, R.id.react_container_view, "field 'reactContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.reactContainer = null;

        // Clearing target marks these bindings as released.
        this.target = null;
    }
}
