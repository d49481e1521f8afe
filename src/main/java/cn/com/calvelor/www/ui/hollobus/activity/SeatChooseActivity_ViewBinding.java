/*
 * Binds a SeatChooseActivity to its layout by finding the seat list and confirm button by id and
 * storing them in the activity's fields. Confirm-button clicks go through a debouncing listener to
 * the activity's onClick. unbind clears those fields and the listener, and calling it a second
 * time throws.
 */
package cn.com.calvelor.www.ui.hollobus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class SeatChooseActivity_ViewBinding<T extends SeatChooseActivity> implements Unbinder {
  protected T target;

  private View confirmBtnView;

  @UiThread
  public SeatChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.seatListView = Utils.findRequiredViewAsType(source, R.id.seat_list_view, "field 'seatListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.seat_confirm_button, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.seat_confirm_button, "field 'confirmBtn'", TextView.class);
    // The button view is also kept here so that unbind can detach the listener without going
    // through the target's field.
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so this check fails on any repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seatListView = null;
    target.confirmBtn = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;

    this.target = null;
  }
}
