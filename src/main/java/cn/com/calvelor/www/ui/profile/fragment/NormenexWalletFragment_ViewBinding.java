/*
 * Butter Knife binding for the wallet screen. It writes the deposit divider and the deposit
 * TextView into the fragment. It also attaches click listeners to the four menu views, and each
 * one calls target.onClick. The views that got listeners are kept in fields so that unbind() can
 * detach every listener, clear the fragment fields and release the target.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class NormenexWalletFragment_ViewBinding<T extends NormenexWalletFragment> implements Unbinder {
  protected T target;

  /**
   * Kept separately from the fragment's field so that unbind() can still detach its listener after
   * that field is nulled.
   */
  private View depositClickView;

  private View chargeView;

  private View couponsView;

  private View bonusView;

  @UiThread
  public NormenexWalletFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.bicycleDepositLine = Utils.findRequiredView(source, R.id.bicycle_deposit_line, "field 'bicycleDepositLine'");
    View view;
    // One lookup serves both the bicycleDepositTextView field and its click handler.
    view = Utils.findRequiredView(source, R.id.wallet_bicycle_deposit, "field 'bicycleDepositTextView' and method 'onClick'");
    // castView throws if the view found for this id is not a TextView.
    target.bicycleDepositTextView = Utils.castView(view, R.id.wallet_bicycle_deposit, "field 'bicycleDepositTextView'", TextView.class);
    depositClickView = view;
    // Butter Knife's debouncing listener ignores a repeat click that comes in before the first one
    // has finished, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Required even though no field keeps it: a layout without this id makes the binding throw.
    view = Utils.findRequiredView(source, R.id.wallet_charge, "method 'onClick'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_coupons, "method 'onClick'");
    couponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_bonus, "method 'onClick'");
    bonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bicycleDepositLine = null;
    target.bicycleDepositTextView = null;

    // Each listener is removed before its reference is dropped, so these views no longer hold the
    // fragment through the anonymous listeners.
    depositClickView.setOnClickListener(null);
    depositClickView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    couponsView.setOnClickListener(null);
    couponsView = null;
    bonusView.setOnClickListener(null);
    bonusView = null;

    // Cleared last; a later unbind() call then fails at the null check above.
    this.target = null;
  }
}
