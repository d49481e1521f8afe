/*
 * Butter Knife view binding that sets the activity's pay container FrameLayout from the source
 * view and clears it again on unbind.
 */
package cn.com.calvelor.www.ui.shuttlebus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ShuttleBuyActivity_ViewBinding<T extends ShuttleBuyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShuttleBuyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a FrameLayout.
    target.payContianer = Utils.findRequiredViewAsType(source, R.id.shuttle_pay_container, "field 'payContianer'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payContianer = null;

    this.target = null;
  }
}
