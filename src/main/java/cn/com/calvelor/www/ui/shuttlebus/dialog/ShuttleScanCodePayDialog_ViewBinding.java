/*
 * Connects ShuttleScanCodePayDialog's annotated fields to the views in its layout and sends the
 * cancel button's clicks to onCancelClick. The constructor does every lookup at once. unbind
 * undoes that work, and afterwards the binding cannot be used again.
 */
package cn.com.calvelor.www.ui.shuttlebus.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ShuttleScanCodePayDialog_ViewBinding<T extends ShuttleScanCodePayDialog> implements Unbinder {
  protected T target;

  private View cancelBtnView;

  @UiThread
  public ShuttleScanCodePayDialog_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the source view or the view has another type, so
    // a layout mismatch shows up at bind time rather than later.
    target.lineCode = Utils.findRequiredViewAsType(source, R.id.shuttle_line_code, "field 'lineCode'", TextView.class);
    target.lineName = Utils.findRequiredViewAsType(source, R.id.shuttle_line_name, "field 'lineName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shuttle_cancel_btn, "field 'cancelBtn' and method 'onCancelClick'");
    target.cancelBtn = Utils.castView(view, R.id.shuttle_cancel_btn, "field 'cancelBtn'", ImageView.class);
    // Kept here so unbind can still detach the click listener after the target's cancelBtn field
    // has been cleared.
    cancelBtnView = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // step has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
    target.operationTime = Utils.findRequiredViewAsType(source, R.id.operation_time_text, "field 'operationTime'", TextView.class);
    target.ticketPrice = Utils.findRequiredViewAsType(source, R.id.ticket_price_text, "field 'ticketPrice'", TextView.class);
    target.payMethodContainer = Utils.findRequiredViewAsType(source, R.id.pay_method_container, "field 'payMethodContainer'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineCode = null;
    target.lineName = null;
    target.cancelBtn = null;
    target.operationTime = null;
    target.ticketPrice = null;
    target.payMethodContainer = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;

    this.target = null;
  }
}
