/*
 * Looks up the fragment's eight bound views by id in the inflated layout and assigns them to its
 * fields, then clears them all in unbind. Each lookup throws an exception naming the field if the
 * id is absent from the layout. unbind may run only once, because a second call finds target null
 * and throws.
 */
package cn.com.calvelor.www.ui.hollobus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ReserveTicketDateFragment_ViewBinding<T extends ReserveTicketDateFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReserveTicketDateFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument names the field in the error message when the view is missing.
    target.typeChooseBar = Utils.findRequiredView(source, R.id.reserve_ticket_type_choose_bar, "field 'typeChooseBar'");
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottom_line_view, "field 'bottomLineView'");
    target.dayChooseBtn = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_day_choose, "field 'dayChooseBtn'", TextView.class);
    target.monthChooseBtn = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_month_choose, "field 'monthChooseBtn'", TextView.class);
    target.typeContainer = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_type_container, "field 'typeContainer'", FrameLayout.class);
    target.lineDateDay = Utils.findRequiredView(source, R.id.line_date_day, "field 'lineDateDay'");
    target.lineDateMonth = Utils.findRequiredView(source, R.id.line_date_month, "field 'lineDateMonth'");
    target.dateSwitchContainer = Utils.findRequiredView(source, R.id.date_switch_container, "field 'dateSwitchContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already released by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.typeChooseBar = null;
    target.bottomLineView = null;
    target.dayChooseBtn = null;
    target.monthChooseBtn = null;
    target.typeContainer = null;
    target.lineDateDay = null;
    target.lineDateMonth = null;
    target.dateSwitchContainer = null;

    // Nulling target is what makes a second unbind throw.
    this.target = null;
  }
}
