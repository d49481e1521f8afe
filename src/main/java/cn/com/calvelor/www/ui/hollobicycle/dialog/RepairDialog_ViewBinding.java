/*
 * Connects the repair dialog's four buttons to its single onClick. The constructor finds each
 * required view in the inflated layout and gives it a listener that drops rapid repeat clicks.
 * unbind removes all four listeners and clears the references.
 */
package cn.com.calvelor.www.ui.hollobicycle.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class RepairDialog_ViewBinding<T extends RepairDialog> implements Unbinder {
  protected T target;

  private View noUnlockView;

  private View bikeView;

  private View contractView;

  private View userGuideView;

  @UiThread
  public RepairDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView fails when the id is missing from the layout, and its message names the
    // method that needed the view.
    noUnlockView = Utils.findRequiredView(source, R.id.repair_no_unlock_btn,"method 'onClick'");
    noUnlockView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }});
    bikeView = Utils.findRequiredView(source, R.id.repair_bike_btn,"method 'onClick'");
    bikeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }});
    contractView = Utils.findRequiredView(source, R.id.repair_contract_service_btn,"method 'onClick'");
    contractView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }});
    userGuideView = Utils.findRequiredView(source, R.id.repair_user_guide_btn,"method 'onClick'");
    userGuideView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }});
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target is set to null at the end, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener drops the listener's captured reference to the dialog, so the dialog
    // no longer stays reachable through these views.
    noUnlockView.setOnClickListener(null);
    noUnlockView = null;

    bikeView.setOnClickListener(null);
    bikeView = null;
    contractView.setOnClickListener(null);
    contractView = null;
    userGuideView.setOnClickListener(null);
    userGuideView = null;

    this.target = null;
  }
}
