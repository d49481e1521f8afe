/*
 * Wires the recharge screen's views into a BicycleChargeActivity and clears them again. bind looks
 * up each required view by resource ID, casts it into the matching activity field, and attaches
 * DebouncingOnClickListener instances that forward taps to the activity. The four amount tiles go
 * to onClick, while the confirm button and the two pay-type rows go to OnClick. unbind nulls only
 * the fields that bind assigned, so it belongs after bind and before the views are discarded.
 */
package normenex.bicycle.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;

public class BicycleChargeActivity$$ViewBinder<T extends BicycleChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reusable local holds each looked-up view long enough to cast it and, where needed,
    // attach a click listener.
    View view;
    // findRequiredView fails when the ID is missing from the layout; the description string names
    // the field, so that failure points at what was being bound.
    view = (View) finder.findRequiredView(source, R.id.charge_balance, "field 'chargeBalance'");
    target.chargeBalance = (TextView) finder.castView(view, R.id.charge_balance, "field 'chargeBalance'");
    // The amount tiles are both stored and clickable, so the same looked-up view is cast into the
    // field and then given the listener that calls lowercase onClick.
    view = (View) finder.findRequiredView(source, R.id.charge_$10, "field 'chargeAmount$10' and method 'onClick'");
    target.chargeAmount$10 = (TextView) finder.castView(view, R.id.charge_$10, "field 'chargeAmount$10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.charge_$20, "field 'chargeAmount$20' and method 'onClick'");
    target.chargeAmount$20 = (TextView) finder.castView(view, R.id.charge_$20, "field 'chargeAmount$20'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.charge_$50, "field 'chargeAmount$50' and method 'onClick'");
    target.chargeAmount$50 = (TextView) finder.castView(view, R.id.charge_$50, "field 'chargeAmount$50'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.charge_$100, "field 'chargeAmount$100' and method 'onClick'");
    target.chargeAmount$100 = (TextView) finder.castView(view, R.id.charge_$100, "field 'chargeAmount$100'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pay-type image views are only stored; their taps arrive through the separate pay_type_wx
    // and pay_type_alipay rows bound further down.
    view = (View) finder.findRequiredView(source, R.id.pay_type_wx_img, "field 'wxPay'");
    target.wxPay = (ImageView) finder.castView(view, R.id.pay_type_wx_img, "field 'wxPay'");
    view = (View) finder.findRequiredView(source, R.id.pay_type_alipay_img, "field 'aliPay'");
    target.aliPay = (ImageView) finder.castView(view, R.id.pay_type_alipay_img, "field 'aliPay'");
    view = (View) finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'OnClick'");
    target.confirmBtn = (Button) finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These rows have no field; they are looked up only to route taps to OnClick, which swaps the
    // two images and sets the pay channel.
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
  }

  @Override
  public void unbind(T target) {
    // Only the eight fields set in bind are nulled; the click listeners stay attached to the views
    // themselves.
    target.chargeBalance = null;
    target.chargeAmount$10 = null;
    target.chargeAmount$20 = null;
    target.chargeAmount$50 = null;
    target.chargeAmount$100 = null;
    target.wxPay = null;
    target.aliPay = null;
    target.confirmBtn = null;
  }
}
