/*
 * Connects TabTitleBarFragment's TabLayout field to its layout view and sends home-layout clicks
 * to the fragment's onClick through a debouncing listener. A missing id fails with the given
 * description. unbind clears the field and the listener, and a second unbind throws.
 */
package cn.com.calvelor.www.ui.common.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class TabTitleBarFragment_ViewBinding<T extends TabTitleBarFragment> implements Unbinder {
    protected T target;

    private View actionHomeLayoutView;

    @UiThread
    public TabTitleBarFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The TabLayout is only assigned; tab clicks are handled by the listeners added in
        // setTabTitles.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.action_home_layout, "method 'onClick'");
        actionHomeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;

        // Removing the listener stops the home view from referencing the fragment after unbind.
        actionHomeLayoutView.setOnClickListener(null);
        actionHomeLayoutView = null;

        this.target = null;
    }
}
