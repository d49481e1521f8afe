/*
 * Connects BicycleWalletActivity's three annotated fields to views found by id in the source.
 * Clicks on the charge button and the deposit text go to the activity's OnClick through
 * ButterKnife's DebouncingOnClickListener, which ignores rapid repeat taps. findRequiredView
 * throws with the quoted field description when an id is missing from the layout. unbind clears
 * the fields so the views are no longer held.
 */
package normenex.bicycle.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;

public class BicycleWalletActivity$$ViewBinder<T extends normenex.bicycle.activities.BicycleWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance_wallet, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance_wallet, "field 'balance'");
    view = finder.findRequiredView(source, R.id.bicycle_wallet_charge, "field 'chargeButton' and method 'OnClick'");
    target.chargeButton = finder.castView(view, R.id.bicycle_wallet_charge, "field 'chargeButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wallet_deposit, "field 'deposit' and method 'OnClick'");
    target.deposit = finder.castView(view, R.id.wallet_deposit, "field 'deposit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here. The click listeners stay attached to the views.
    target.balance = null;
    target.chargeButton = null;
    target.deposit = null;
  }
}
