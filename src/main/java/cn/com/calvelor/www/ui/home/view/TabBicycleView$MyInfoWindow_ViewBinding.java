/*
 * Binds the three text views of TabBicycleView's MyInfoWindow. The constructor finds each required
 * view by id in the inflated source, fails if one is missing or of another type, and stores it on
 * the target. unbind sets those fields and the held target back to null.
 */
package cn.com.calvelor.www.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class TabBicycleView$MyInfoWindow_ViewBinding<T extends TabBicycleView.MyInfoWindow> implements Unbinder {
    protected T target;

    @UiThread
    public TabBicycleView$MyInfoWindow_ViewBinding(T target, View source) {
        this.target = target;

        target.addrName = Utils.findRequiredViewAsType(source, R.id.addr_name_text, "field 'addrName'", TextView.class);
        target.minuteText = Utils.findRequiredViewAsType(source, R.id.minute_text, "field 'minuteText'", TextView.class);
        target.distanceText = Utils.findRequiredViewAsType(source, R.id.distance_text, "field 'distanceText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.addrName = null;
        target.minuteText = null;
        target.distanceText = null;

        this.target = null;
    }
}
