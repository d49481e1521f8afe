/*
 * Connects BicycleDepositActivity to its deposit screen. bind casts the two pay-type images and
 * the deposit amount text into the activity's fields. It also routes taps on the WeChat row, the
 * Alipay row and the confirm button to the activity's OnClick through debouncing listeners, and
 * unbind nulls those same three fields.
 */
package normenex.bicycle.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;

public class BicycleDepositActivity$$ViewBinder<T extends BicycleDepositActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pay_type_wx_img, "field 'wxPay'");
    target.wxPay = (ImageView) finder.castView(view, R.id.pay_type_wx_img, "field 'wxPay'");
    view = (View) finder.findRequiredView(source, R.id.pay_type_alipay_img, "field 'aliPay'");
    target.aliPay = (ImageView) finder.castView(view, R.id.pay_type_alipay_img, "field 'aliPay'");
    view = (View) finder.findRequiredView(source, R.id.deposit_amount, "field 'depositAmount'");
    target.depositAmount = (TextView) finder.castView(view, R.id.deposit_amount, "field 'depositAmount'");
    // The pay rows and the confirm button have no field; they are looked up only to attach
    // listeners, all pointing at the single OnClick that switches on the view ID.
    view = (View) finder.findRequiredView(source, R.id.pay_type_wx, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pay_type_alipay, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.confirm_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields bound above are cleared; the listeners remain on the views.
    target.wxPay = null;
    target.aliPay = null;
    target.depositAmount = null;
  }
}
