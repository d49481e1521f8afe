/*
 * Binds the activity's number field and unlock button from the source view and routes button
 * clicks to onUnlockClick; unbind clears the fields, detaches the listener and marks the binding
 * spent, so a second unbind throws.
 */
package cn.com.calvelor.www.ui.hollobicycle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

/**
 * This binds UnlockByBicycleIdActivity's number field and unlock button and wires the unlock
 * click. unbind undoes both.
 */
public class UnlockByBicycleIdActivity_ViewBinding<T extends UnlockByBicycleIdActivity> implements Unbinder {
    protected T target;
    private View unlockView;

    @UiThread
    public UnlockByBicycleIdActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.bicycleIdEdit = Utils.findRequiredViewAsType(source, R.id.bicycle_unlock_id_edit, "field 'bicycleIdEdit'", EditText.class);
        View view;
        // One lookup serves both the field and the click handler, so the description names both
        // for the missing-view error.
        view = Utils.findRequiredView(source, R.id.bicycle_unlock_id_btn, "field 'unlockBtn' and method 'onUnlockClick'");
        target.unlockBtn = Utils.castView(view, R.id.bicycle_unlock_id_btn, "field 'unlockBtn'", TextView.class);
        // Kept so unbind can still detach the listener after the target's field has been cleared.
        unlockView = view;
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // does not call onUnlockClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUnlockClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bicycleIdEdit = null;
        target.unlockBtn = null;
        unlockView.setOnClickListener(null);
        unlockView = null;

        this.target = null;
    }
}
