/*
 * Looks up DisplayFrequencyDialog's title, cancel button and row container by id in the inflated
 * layout and stores them in the dialog's fields. unbind clears those fields again. The dialog
 * keeps the Unbinder returned at bind time and calls it when it is cancelled.
 */
package cn.com.calvelor.www.ui.common.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class DisplayFrequencyDialog_ViewBinding<T extends DisplayFrequencyDialog> implements Unbinder {

    protected T target;

    @UiThread
    public DisplayFrequencyDialog_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup fails, with the quoted field name in its message, if the id is missing or
        // the view has a different type.
        target.frequencyTitle = Utils.findRequiredViewAsType(source, R.id.dialog_frequency_title, "field 'frequencyTitle'", TextView.class);
        target.cancelbtn = Utils.findRequiredViewAsType(source, R.id.dialog_cancel_btn, "field 'cancelbtn'", ImageView.class);
        target.requencyList = Utils.findRequiredViewAsType(source, R.id.dialog_frequency_list, "field 'requencyList'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Once target is null this binding is spent, and any further unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.frequencyTitle = null;
        target.cancelbtn = null;
        target.requencyList = null;

        this.target = null;
    }
}
