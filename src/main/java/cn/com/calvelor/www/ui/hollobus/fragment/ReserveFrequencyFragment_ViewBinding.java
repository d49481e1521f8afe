/*
 * Binds a ReserveFrequencyFragment to its layout by finding the slot container and the "more" text
 * by id and storing them in the fragment's fields. unbind sets both fields to null, and calling it
 * again throws because the target has already been cleared.
 */
package cn.com.calvelor.www.ui.hollobus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ReserveFrequencyFragment_ViewBinding<T extends ReserveFrequencyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReserveFrequencyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.frequencyContainer = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_shift_horizon_list, "field 'frequencyContainer'", LinearLayout.class);
    target.shiftMore = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_shift_more, "field 'shiftMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frequencyContainer = null;
    target.shiftMore = null;

    this.target = null;
  }
}
