/*
 * Binds ShuttlePayFragment's payment container field to the layout view with that id and clears
 * the field on unbind.
 */
package cn.com.calvelor.www.ui.shuttlebus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ShuttlePayFragment_ViewBinding<T extends ShuttlePayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShuttlePayFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view is not a FrameLayout.
    target.payMethodContainer = Utils.findRequiredViewAsType(source, R.id.payment_method_container, "field 'payMethodContainer'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payMethodContainer = null;

    this.target = null;
  }
}
