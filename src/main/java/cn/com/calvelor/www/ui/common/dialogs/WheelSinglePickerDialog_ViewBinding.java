/*
 * Binds WheelSinglePickerDialog's dialog body and its two button fields to views in the layout,
 * and nulls them on unbind; the wheel is not among them.
 */
package cn.com.calvelor.www.ui.common.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class WheelSinglePickerDialog_ViewBinding<T extends WheelSinglePickerDialog> implements Unbinder {

  protected T target;

  @UiThread
  public WheelSinglePickerDialog_ViewBinding(T target, View source) {
    this.target = target;

    // dialog_body is fetched as a plain View, matching the field type; the buttons must be
    // TextViews, or the lookup throws.
    target.mDialogBody = Utils.findRequiredView(source, R.id.dialog_body, "field 'mDialogBody'");
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.dialog_cancel_btn, "field 'mCancelBtn'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_btn, "field 'mConfirmBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogBody = null;
    target.mCancelBtn = null;
    target.mConfirmBtn = null;

    this.target = null;
  }
}
