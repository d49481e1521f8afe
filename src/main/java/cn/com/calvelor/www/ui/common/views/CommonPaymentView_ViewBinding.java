/*
 * Connects the coupon and coin rows of the payment layout to CommonPaymentView's fields and routes
 * coupon clicks to its onChooseCouponClick. The parent binding wires the method buttons, confirm
 * button and countdown. Each lookup fails on a missing or mistyped view, and unbind clears the
 * same fields and the click listener.
 */
package cn.com.calvelor.www.ui.common.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.halo.uiview.UISwitchButton;

public class CommonPaymentView_ViewBinding<T extends CommonPaymentView> extends PaymentMethodSelectView_ViewBinding<T> {
  /**
   * Kept so unbind can detach the click listener after target.chooseCouponBtn has been nulled.
   */
  private View chooseCouponView;

  @UiThread
  public CommonPaymentView_ViewBinding(final T target, View source) {
    // The parent binding runs first and sets this.target, so the inherited views are bound before
    // these.
    super(target, source);

    target.couponCountText = Utils.findRequiredViewAsType(source, R.id.common_coupon_count, "field 'couponCountText'", TextView.class);
    target.isUseCouponText = Utils.findRequiredViewAsType(source, R.id.common_isuse_coupon, "field 'isUseCouponText'", TextView.class);
    target.normenexCoinCount = Utils.findRequiredViewAsType(source, R.id.common_normenex_coin_count, "field 'normenexCoinCount'", TextView.class);
    target.normenexCoinPayCount = Utils.findRequiredViewAsType(source, R.id.common_normenex_coin_pay_count, "field 'normenexCoinPayCount'", TextView.class);
    target.onlinePayValue = Utils.findRequiredViewAsType(source, R.id.online_pay_value, "field 'onlinePayValue'", TextView.class);
    target.useNormenexCoinSwitchBtn = Utils.findRequiredViewAsType(source, R.id.common_use_normenex_coin_switch, "field 'useNormenexCoinSwitchBtn'", UISwitchButton.class);
    View view;
    // One lookup serves both the field and the click handler, as its description string names
    // both.
    view = Utils.findRequiredView(source, R.id.common_choose_coupon_button, "field 'chooseCouponBtn' and method 'onChooseCouponClick'");
    target.chooseCouponBtn = view;
    chooseCouponView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before handing the view to
    // onChooseCouponClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.onChooseCouponClick(arg0);
      }
    });
    target.paymentLineView1 = Utils.findRequiredView(source, R.id.payment_line_view_1, "field 'paymentLineView1'");
    target.paymentLineView2 = Utils.findRequiredView(source, R.id.payment_line_view_2, "field 'paymentLineView2'");
    target.mTvOnlinePayTitle = Utils.findRequiredViewAsType(source, R.id.tv_online_pay_title, "field 'mTvOnlinePayTitle'", TextView.class);
    target.mTvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'mTvCouponTitle'", TextView.class);
    target.mTvCoinTitle = Utils.findRequiredViewAsType(source, R.id.tv_coin_title, "field 'mTvCoinTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind because the parent nulls this.target; if the bindings
    // are already cleared, the parent throws before any field here is touched.
    CommonPaymentView target = (CommonPaymentView) this.target;

    super.unbind();
    target.couponCountText = null;
    target.isUseCouponText = null;
    target.normenexCoinCount = null;
    target.normenexCoinPayCount = null;
    target.onlinePayValue = null;
    target.useNormenexCoinSwitchBtn = null;
    target.chooseCouponBtn = null;
    target.paymentLineView1 = null;
    target.paymentLineView2 = null;
    target.mTvOnlinePayTitle = null;
    target.mTvCouponTitle = null;
    target.mTvCoinTitle = null;

    // Detached through the kept reference, since the target's field was nulled above.
    chooseCouponView.setOnClickListener(null);
    chooseCouponView = null;
  }
}
