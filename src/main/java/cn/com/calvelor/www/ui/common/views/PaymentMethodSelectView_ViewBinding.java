/*
 * Connects the picker layout's labels, check marks, buttons and countdown to
 * PaymentMethodSelectView's fields. Clicks on the confirm, Wx and Ali buttons all go to one
 * onClick, which tells them apart by id. Subclass bindings extend it and reach its unbind through
 * super, which clears the fields, detaches the three listeners and nulls target.
 */
package cn.com.calvelor.www.ui.common.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class PaymentMethodSelectView_ViewBinding<T extends PaymentMethodSelectView> implements Unbinder {
  /**
   * Protected so subclass bindings can read the target; it is null after unbind.
   */
  protected T target;

  /**
   * The three button references are kept so unbind can detach listeners after the target's fields
   * are nulled.
   */
  private View confirmButtonView;

  private View wxButtonView;

  private View aliButtonView;

  @UiThread
  public PaymentMethodSelectView_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'mTvWx'", TextView.class);
    target.mTvAli = Utils.findRequiredViewAsType(source, R.id.tv_ali, "field 'mTvAli'", TextView.class);
    target.mPayMethodWxChecked = Utils.findRequiredViewAsType(source, R.id.pay_method_wx_checked, "field 'mPayMethodWxChecked'", ImageView.class);
    target.mPayMethodAliChecked = Utils.findRequiredViewAsType(source, R.id.pay_method_ali_checked, "field 'mPayMethodAliChecked'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pay_confirm_button, "field 'mPayConfirmButton' and method 'onClick'");
    // castView checks that the looked-up view is a TextView, so the confirm id must name one in
    // the layout.
    target.mPayConfirmButton = Utils.castView(view, R.id.pay_confirm_button, "field 'mPayConfirmButton'", TextView.class);
    confirmButtonView = view;
    // All three buttons pass the clicked view to target.onClick, whose switch tells them apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.onClick(arg0);
      }
    });
    target.countDownText = Utils.findRequiredViewAsType(source, R.id.payment_count_down, "field 'countDownText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_method_wx_button, "field 'payMethodWXBtn' and method 'onClick'");
    target.payMethodWXBtn = view;
    wxButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.onClick(arg0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_method_ali_button, "field 'payMethodAliBtn' and method 'onClick'");
    target.payMethodAliBtn = view;
    aliButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.onClick(arg0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Subclass unbinds reach this through super, so a repeated unbind of a subclass also fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvWx = null;
    target.mTvAli = null;
    target.mPayMethodWxChecked = null;
    target.mPayMethodAliChecked = null;
    target.mPayConfirmButton = null;
    target.countDownText = null;
    target.payMethodWXBtn = null;
    target.payMethodAliBtn = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    wxButtonView.setOnClickListener(null);
    wxButtonView = null;
    aliButtonView.setOnClickListener(null);
    aliButtonView = null;

    this.target = null;
  }
}
