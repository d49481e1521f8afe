/*
 * Connects MessageActivity's view fields and back button to views found under a given root view,
 * and undoes this in unbind. The constructor looks up viewPager and magicIndicator by id and
 * expected type. It also registers a debouncing listener on action_home_layout that forwards to
 * onBackClick. unbind nulls the fields, detaches the listener and clears target, so a second call
 * throws IllegalStateException.
 */
package cn.com.calvelor.www.ui.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.halo.viewpagerindicator.MagicIndicator;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View backLayout;

    @UiThread
    public MessageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Required lookups; the quoted text names the field or method for the error raised when a
        // view is absent or of the wrong type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);

        View view;
        view = Utils.findRequiredView(source, R.id.action_home_layout, "method 'onBackClick'");
        backLayout = view;
        backLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        target.viewPager = null;
        target.magicIndicator = null;

        backLayout.setOnClickListener(null);
        backLayout = null;

        this.target = null;
    }
}
