/*
 * Wires the help dialog's views. The constructor looks up the banner and the cancel button in the
 * inflated layout, stores the banner on the dialog and routes cancel-button clicks to the dialog's
 * onClick. unbind undoes both.
 */
package cn.com.calvelor.www.ui.hollobicycle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.youth.banner.Banner;

public class BicycleHellpDialog_ViewBinding<T extends BicycleHellpDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  @UiThread
  public BicycleHellpDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.bicycle_hellp_page,"field 'banner'", Banner.class);
    cancelView = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onClick'");
    // The debouncing listener drops rapid repeat clicks, so a double tap cancels only once.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.banner = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
