/*
 * Routes clicks on the lock dialog's confirm button to its onConfirmClick, through a listener that
 * drops rapid repeat clicks. unbind removes that listener and clears the target.
 */
package cn.com.calvelor.www.ui.hollobicycle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class BicycleLockDialog_ViewBinding<T extends BicycleLockDialog> implements Unbinder {
  protected T target;

  private View confirmView;

  @UiThread
  public BicycleLockDialog_ViewBinding(final T target, View source) {
    this.target = target;

    confirmView = Utils.findRequiredView(source, R.id.bicycle_lock_confirm_button, "method 'onConfirmClick'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onConfirmClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
