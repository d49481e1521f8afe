/*
 * Binds nine views of the quick-buy screen to the activity's fields and routes cancel-button
 * clicks, debounced, to onCancelClick. Each lookup throws if the layout lacks the id or the view
 * has the wrong type. unbind nulls every bound field, detaches the click listener, and refuses a
 * second call.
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

public class BusQuickBuyTicketActivity_ViewBinding<T extends BusQuickBuyTicketActivity> implements Unbinder {

  protected T target;
  private View cancelView;

  @UiThread
  public BusQuickBuyTicketActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.lineCode = Utils.findRequiredViewAsType(source, R.id.line_code, "field 'lineCode'", TextView.class);
    target.lineName = Utils.findRequiredViewAsType(source, R.id.line_name, "field 'lineName'", TextView.class);
    // The description names both the field and the method, because one view serves both; the
    // library only uses it in the message for a missing id.
    View cancel = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = Utils.castView(cancel, R.id.cancel_button, "field 'cancelButton'", ImageView.class);
    // Held separately from the target's field so that unbind can still reach the view to drop its
    // listener.
    cancelView = cancel;
    // The debouncing listener suppresses repeated quick taps, so a double tap does not open two
    // cancel dialogs.
    cancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelClick(view);
      }
    });

    target.deptStationName = Utils.findRequiredViewAsType(source, R.id.dept_station_name, "field 'deptStationName'", TextView.class);
    target.destStationName = Utils.findRequiredViewAsType(source, R.id.dest_station_name, "field 'destStationName'", TextView.class);
    target.deptTime = Utils.findRequiredViewAsType(source, R.id.dept_time, "field 'deptTime'", TextView.class);
    target.seatText = Utils.findRequiredViewAsType(source, R.id.seat_text, "field 'seatText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.payMethodContainer = Utils.findRequiredViewAsType(source, R.id.pay_method_container, "field 'payMethodContainer'", FrameLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineCode = null;
    target.lineName = null;
    target.cancelButton = null;
    target.deptStationName = null;
    target.destStationName = null;
    target.deptTime = null;
    target.seatText = null;
    target.priceText = null;
    target.payMethodContainer = null;

    // Detaching the listener releases the anonymous class's reference to the target activity.
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
