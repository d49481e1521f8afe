/*
 * Connects a BottomBarFragment's view fields to views in its inflated layout and sends clicks on
 * both side buttons to the fragment's onClick. Each lookup is "required" and fails with the given
 * description if the id is missing. unbind clears the fields and listeners in reverse.
 */
package cn.com.calvelor.www.ui.common.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class BottomBarFragment_ViewBinding<T extends BottomBarFragment> implements Unbinder {
    /**
     * Set to null by unbind and used as a marker that the bindings are gone.
     */
    protected T target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View leftButtonView;

    private View rightButtonView;

    @UiThread
    public BottomBarFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bottom_bar_left_button, "field 'leftButton' and method 'onClick'");
        target.leftButton = Utils.castView(view, R.id.bottom_bar_left_button, "field 'leftButton'", TextView.class);
        leftButtonView = view;
        // The debouncing listener collapses rapid taps into a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_bar_right_button, "field 'rightButton' and method 'onClick'");
        target.rightButton = Utils.castView(view, R.id.bottom_bar_right_button, "field 'rightButton'", TextView.class);
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The action icon, text and button are only assigned. Clicks on the action button are
        // handled by the fragment's RxView subscription, not here.
        target.mitActionIcon = Utils.findRequiredViewAsType(source, R.id.mit_action_icon, "field 'mitActionIcon'", ImageView.class);
        target.mitActionText = Utils.findRequiredViewAsType(source, R.id.mit_action_text, "field 'mitActionText'", TextView.class);
        target.actionButton = Utils.findRequiredView(source, R.id.bottom_bar_action_button, "field 'actionButton'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.leftButton = null;
        target.rightButton = null;
        target.mitActionIcon = null;
        target.mitActionText = null;
        target.actionButton = null;

        // Removing the listeners stops the views from holding on to the fragment after unbind.
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;

        this.target = null;
    }
}
