/*
 * Wires a UserNameEditActivity to its layout: it binds the name EditText and sends clicks on the
 * home and menu layouts to onViewClicked. The clicked views are kept in fields so that unbind can
 * detach their listeners. Each handler is a DebouncingOnClickListener, which ignores a click that
 * arrives before the previous one has been re-enabled on the main thread. A quick double tap
 * therefore calls onViewClicked only once.
 */
package cn.com.calvelor.www.ui.profile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class UserNameEditActivity_ViewBinding<T extends UserNameEditActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View homeLayoutView;
    private View menuLayoutView;

    @UiThread
    public UserNameEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.action_home_layout, "method 'onViewClicked'");
        homeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_menu_layout, "method 'onViewClicked'");
        menuLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtUserName = null;

        // Removing the listeners drops their references to target, so the views no longer call
        // into the activity after unbind.
        homeLayoutView.setOnClickListener(null);
        homeLayoutView = null;
        menuLayoutView.setOnClickListener(null);
        menuLayoutView = null;

        this.target = null;
    }
}
