/*
 * Connects DatePickerTitleBarFragment's flipper and home text fields to views in its layout.
 * Clicks on the title layout and the home layout are routed to the fragment's onClick. Missing ids
 * fail with the given description. unbind clears both fields and both listeners.
 */
package cn.com.calvelor.www.ui.common.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class DatePickerTitleBarFragment_ViewBinding<T extends DatePickerTitleBarFragment> implements Unbinder {
    /**
     * Set to null by unbind and used as a marker that the bindings are gone.
     */
    protected T target;

    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    private View layoutTitleView;

    private View actionHomeLayoutView;

    @UiThread
    public DatePickerTitleBarFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTitleViewFlipper = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleViewFlipper'", ViewFlipper.class);
        // mActionHome is assigned as a field only. The click target is the surrounding
        // action_home_layout bound below.
        target.mActionHome = Utils.findRequiredViewAsType(source, R.id.action_home, "field 'mActionHome'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title, "method 'onClick'");
        layoutTitleView = view;
        // The debouncing listener collapses rapid taps before calling the fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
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
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleViewFlipper = null;
        target.mActionHome = null;

        // Detaching the listeners stops the title views from referencing the fragment after
        // unbind.
        layoutTitleView.setOnClickListener(null);
        layoutTitleView = null;
        actionHomeLayoutView.setOnClickListener(null);
        actionHomeLayoutView = null;

        this.target = null;
    }
}
