/*
 * Attaches the recharge activity's balance text, refund text and two layout containers to views
 * found by id, and routes clicks on the refund text to the activity's onClick(View). Every lookup
 * is required, so a missing id or a wrong view type fails while binding. unbind clears the fields
 * and the click listener and throws if called a second time.
 */
package cn.com.calvelor.www.ui.profile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class NormenexRechargeActivity_ViewBinding<T extends NormenexRechargeActivity> implements Unbinder {
  protected T target;

  private View clickedView;

  @UiThread
  public NormenexRechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_refund_balance, "field 'mTvRefundBalance' and method 'onClick'");
    // The refund text is both a bound field and the click target. It is looked up once, cast, and
    // remembered in clickedView for unbind.
    target.mTvRefundBalance = Utils.castView(view, R.id.tv_refund_balance, "field 'mTvRefundBalance'", TextView.class);
    clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, and onClick switches on its id.
        target.onClick(v);
      }
    });
    target.mLayoutRecharge = Utils.findRequiredViewAsType(source, R.id.layout_recharge, "field 'mLayoutRecharge'", LinearLayout.class);
    target.mLayoutPaymentMethod = Utils.findRequiredViewAsType(source, R.id.layout_payment_method, "field 'mLayoutPaymentMethod'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBalance = null;
    target.mTvRefundBalance = null;
    target.mLayoutRecharge = null;
    target.mLayoutPaymentMethod = null;

    clickedView.setOnClickListener(null);
    clickedView = null;

    this.target = null;
  }
}
