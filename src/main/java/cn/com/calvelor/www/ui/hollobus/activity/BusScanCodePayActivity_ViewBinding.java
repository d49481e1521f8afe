/*
 * Binds the route, station, time and price views, the cancel button and the payment container of
 * the scan-code pay screen to the activity's fields. It also wires the cancel button to
 * onCancelClick through a debouncing listener. Each lookup throws if the layout lacks the id or
 * the view has the wrong type. unbind reverses everything and throws if it is repeated.
 */
package cn.com.calvelor.www.ui.hollobus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class BusScanCodePayActivity_ViewBinding<T extends BusScanCodePayActivity> implements Unbinder {

  protected T target;
  private View cancelView;

  @UiThread
  public BusScanCodePayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.lineCode = Utils.findRequiredViewAsType(source, R.id.bus_scancode_line_code, "field 'lineCode'", TextView.class);
    target.lineName = Utils.findRequiredViewAsType(source, R.id.bus_scancode_line_name, "field 'lineName'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both.
    View cancelBtn = Utils.findRequiredView(source, R.id.bus_scancode_cancel_btn, "field 'cancelbtn' and method 'onCancelClick'");
    target.cancelbtn = Utils.castView(cancelBtn, R.id.bus_scancode_cancel_btn, "field 'cancelbtn'", ImageView.class);
    // Kept so that unbind can still reach the view to remove its listener after the field is
    // nulled.
    cancelView = cancelBtn;
    cancelBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelClick(view);
      }
    });

    target.departName = Utils.findRequiredViewAsType(source, R.id.bus_scancode_depart_name, "field 'departName'", TextView.class);
    target.destName = Utils.findRequiredViewAsType(source, R.id.bus_scancode_dest_name, "field 'destName'", TextView.class);
    target.rideTime = Utils.findRequiredViewAsType(source, R.id.bus_scancode_ride_time, "field 'rideTime'", TextView.class);
    target.ticketPrice = Utils.findRequiredViewAsType(source, R.id.bus_scancode_ticket_price, "field 'ticketPrice'", TextView.class);
    // This container is where initEventAndData adds the payment view, so it must exist in the
    // layout.
    target.methodContainer = Utils.findRequiredViewAsType(source, R.id.bus_scancode_pay_method_container, "field 'methodContainer'", FrameLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineCode = null;
    target.lineName = null;
    target.cancelbtn = null;
    target.departName = null;
    target.destName = null;
    target.rideTime = null;
    target.ticketPrice = null;
    target.methodContainer = null;

    // Detaching the listener drops its captured reference to the target activity.
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
