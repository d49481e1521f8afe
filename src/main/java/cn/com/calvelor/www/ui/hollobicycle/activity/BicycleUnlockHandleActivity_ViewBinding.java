/*
 * Fills the eight view fields of BicycleUnlockHandleActivity from its layout and clears them again
 * in unbind. Six lookups also check the view's class; unlockProgressView and unlockFruitView are
 * plain View lookups. No listeners are attached, so unbind only nulls fields.
 */
package cn.com.calvelor.www.ui.hollobicycle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class BicycleUnlockHandleActivity_ViewBinding<T extends BicycleUnlockHandleActivity> implements Unbinder {

    protected T target;

    @UiThread
    public BicycleUnlockHandleActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each typed lookup throws if the id is absent or the view has a different class, naming
        // the field in the message.
        target.unlockSuccessFlag = Utils.findRequiredViewAsType(source, R.id.bicycle_unlock_success_flag, "field 'unlockSuccessFlag'", ImageView.class);
        target.unlockStateText = Utils.findRequiredViewAsType(source, R.id.bicycle_unlock_state_text, "field 'unlockStateText'", TextView.class);
        target.unlockProgressText = Utils.findRequiredViewAsType(source, R.id.bicycle_unlock_progress_text, "field 'unlockProgressText'", TextView.class);
        target.unlockProgressValue = Utils.findRequiredViewAsType(source, R.id.bicycle_unlock_progress_value, "field 'unlockProgressValue'", TextView.class);
        target.unlockProgressBar = Utils.findRequiredViewAsType(source, R.id.bicycle_unlock_progress_bar, "field 'unlockProgressBar'", ProgressBar.class);
        target.unlockTipText = Utils.findRequiredViewAsType(source, R.id.bicycle_unlock_tip_text, "field 'unlockTipText'", TextView.class);
        // A plain View lookup checks only that the id exists.
        target.unlockProgressView = Utils.findRequiredView(source, R.id.bicycle_unlock_proccess_view, "field 'unlockProgressView'");
        target.unlockFruitView = Utils.findRequiredView(source, R.id.bicycle_unlock_fruit_container, "field 'unlockFruitView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.unlockSuccessFlag = null;
        target.unlockStateText = null;
        target.unlockProgressText = null;
        target.unlockProgressValue = null;
        target.unlockProgressBar = null;
        target.unlockTipText = null;
        target.unlockProgressView = null;
        target.unlockFruitView = null;

        // Once target is null, any later unbind call fails the check above.
        this.target = null;
    }
}
