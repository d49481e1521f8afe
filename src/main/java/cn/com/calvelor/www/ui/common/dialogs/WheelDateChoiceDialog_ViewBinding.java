/*
 * Connects WheelDateChoiceDialog's @BindView fields to the views of its inflated layout, and
 * clears them again on unbind.
 */
package cn.com.calvelor.www.ui.common.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.halo.uiview.wheelview.MWheelView;

public class WheelDateChoiceDialog_ViewBinding<T extends WheelDateChoiceDialog> implements Unbinder {

  protected T target;

  /**
   * Each lookup is required: a missing id or a wrong view type throws, naming the field in the
   * message, so the layout and the fields must stay in step.
   */
  @UiThread
  public WheelDateChoiceDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.dialog_cancel_btn, "field 'mCancelBtn'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_btn, "field 'mConfirmBtn'", TextView.class);
    target.mYearView = Utils.findRequiredViewAsType(source, R.id.year_view, "field 'mYearView'", MWheelView.class);
    target.mMonthView = Utils.findRequiredViewAsType(source, R.id.month_view, "field 'mMonthView'", MWheelView.class);
    target.mDayView = Utils.findRequiredViewAsType(source, R.id.day_view, "field 'mDayView'", MWheelView.class);
    target.mLayoutDay = Utils.findRequiredViewAsType(source, R.id.layout_day, "field 'mLayoutDay'", LinearLayout.class);
    target.mDialogBody = Utils.findRequiredViewAsType(source, R.id.dialog_body, "field 'mDialogBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancelBtn = null;
    target.mConfirmBtn = null;
    target.mYearView = null;
    target.mMonthView = null;
    target.mDayView = null;
    target.mLayoutDay = null;
    target.mDialogBody = null;

    // Dropping the target lets the dialog be collected and marks the binding as cleared.
    this.target = null;
  }
}
