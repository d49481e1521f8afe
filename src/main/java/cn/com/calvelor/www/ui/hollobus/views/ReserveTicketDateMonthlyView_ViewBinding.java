/*
 * Binds the ten views of a monthly-ticket date layout into fields of a
 * ReserveTicketDateMonthlyView and later clears them. The constructor looks each view up by
 * resource id inside the given source view and assigns it to the matching target field. unbind
 * then nulls every one of those fields and drops the target, so a binding can be released only
 * once.
 */
package cn.com.calvelor.www.ui.hollobus.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ReserveTicketDateMonthlyView_ViewBinding<T extends ReserveTicketDateMonthlyView> implements Unbinder {
  protected T target;

  @UiThread
  public ReserveTicketDateMonthlyView_ViewBinding(T target, View source) {
    this.target = target;

    target.monthlyMonth = Utils.findRequiredViewAsType(source, R.id.monthly_month, "field 'monthlyMonth'", TextView.class);
    target.monthlyType = Utils.findRequiredViewAsType(source, R.id.monthly_type, "field 'monthlyType'", TextView.class);
    target.monthlyDays = Utils.findRequiredViewAsType(source, R.id.monthly_days, "field 'monthlyDays'", TextView.class);
    target.monthlyPrice = Utils.findRequiredViewAsType(source, R.id.monthly_price, "field 'monthlyPrice'", TextView.class);
    target.monthlyOriginalPrice = Utils.findRequiredViewAsType(source, R.id.monthly_original_price, "field 'monthlyOriginalPrice'", TextView.class);
    target.monthlyRemark = Utils.findRequiredViewAsType(source, R.id.monthly_remark, "field 'monthlyRemark'", TextView.class);
    target.monthlyClosingDat = Utils.findRequiredViewAsType(source, R.id.monthly_closing_date, "field 'monthlyClosingDat'", TextView.class);
    target.monthlyChooseBtn = Utils.findRequiredViewAsType(source, R.id.monthly_choose_btn, "field 'monthlyChooseBtn'", TextView.class);
    target.monthView = Utils.findRequiredView(source, R.id.month_view, "field 'monthView'");
    target.monthConfirmBtn = Utils.findRequiredViewAsType(source, R.id.select_month_confirm_btn, "field 'monthConfirmBtn'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthlyMonth = null;
    target.monthlyType = null;
    target.monthlyDays = null;
    target.monthlyPrice = null;
    target.monthlyOriginalPrice = null;
    target.monthlyRemark = null;
    target.monthlyClosingDat = null;
    target.monthlyChooseBtn = null;
    target.monthView = null;
    target.monthConfirmBtn = null;

    this.target = null;
  }
}
