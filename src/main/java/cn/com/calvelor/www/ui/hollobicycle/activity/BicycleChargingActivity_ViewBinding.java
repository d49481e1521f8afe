/*
 * Binder for the charging screen. The constructor finds each required view by id, checks the type
 * for the typed fields and assigns them to the target. The checkout-help view also gets a
 * debouncing click listener that calls target.onReturnBicycleHelp. unbind nulls every field,
 * removes that listener and clears the target, so a second unbind throws.
 */
package cn.com.calvelor.www.ui.hollobicycle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class BicycleChargingActivity_ViewBinding<T extends BicycleChargingActivity> implements Unbinder {
  protected T target;

  /**
   * The help view is kept here so unbind can still remove its listener after the target's field
   * has been nulled.
   */
  private View checkoutHelpView;

  @UiThread
  public BicycleChargingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.chargingtype = Utils.findRequiredViewAsType(source, R.id.bicycle_charging_type, "field 'chargingtype'", TextView.class);
    target.chargingContent = Utils.findRequiredViewAsType(source, R.id.bicycle_charging_content, "field 'chargingContent'", TextView.class);
    target.chargingDesc = Utils.findRequiredViewAsType(source, R.id.bicycle_charging_desc, "field 'chargingDesc'", TextView.class);
    // The raw View is fetched first because the same instance is needed both for the typed field
    // and for the click listener.
    View view = Utils.findRequiredView(source, R.id.bicycle_checkout_help, "field 'checkoutHelp' and method 'onReturnBicycleHelp'");
    target.checkoutHelp = Utils.castView(view, R.id.bicycle_checkout_help, "field 'checkoutHelp'", TextView.class);
    checkoutHelpView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on a
    // later main-thread post, so a quick double tap opens one help page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReturnBicycleHelp(v);
      }
    });
    target.advertisementWebview = Utils.findRequiredViewAsType(source, R.id.bicycle_advertisement_webview, "field 'advertisementWebview'", WebView.class);
    target.advertisementImgview = Utils.findRequiredViewAsType(source, R.id.bicycle_advertisement_imgview, "field 'advertisementImgview'", ImageView.class);
    target.advertisementLink = Utils.findRequiredViewAsType(source, R.id.bicycle_advertisement_link, "field 'advertisementLink'", TextView.class);
    target.freeContent = Utils.findRequiredViewAsType(source, R.id.bicycle_free_content, "field 'freeContent'", TextView.class);
    // The container and action fields are plain Views, so they are looked up without a type check.
    target.advertisementContianer = Utils.findRequiredView(source, R.id.bicycle_advertisement_contianer, "field 'advertisementContianer'");
    target.freeContainer = Utils.findRequiredView(source, R.id.bicycle_free_container, "field 'freeContainer'");
    target.returnBicycleContainer = Utils.findRequiredView(source, R.id.return_bicycle_container, "field 'returnBicycleContainer'");
    target.returnContentContainer = Utils.findRequiredView(source, R.id.return_content_container, "field 'returnContentContainer'");
    target.returnCancelBtn = Utils.findRequiredViewAsType(source, R.id.return_cancel_button, "field 'returnCancelBtn'", ImageView.class);
    target.returnRepailAction1 = Utils.findRequiredView(source, R.id.return_repail_action_1, "field 'returnRepailAction1'");
    target.returnRepailAction2 = Utils.findRequiredView(source, R.id.return_repail_action_2, "field 'returnRepailAction2'");
    target.returnRepailAction3 = Utils.findRequiredView(source, R.id.return_repail_action_3, "field 'returnRepailAction3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chargingtype = null;
    target.chargingContent = null;
    target.chargingDesc = null;
    target.checkoutHelp = null;
    target.advertisementWebview = null;
    target.advertisementImgview = null;
    target.advertisementLink = null;
    target.freeContent = null;
    target.advertisementContianer = null;
    target.freeContainer = null;
    target.returnBicycleContainer = null;
    target.returnContentContainer = null;
    target.returnCancelBtn = null;
    target.returnRepailAction1 = null;
    target.returnRepailAction2 = null;
    target.returnRepailAction3 = null;

    // Removing the listener stops the view from still calling into the activity through this
    // binding's click handler.
    checkoutHelpView.setOnClickListener(null);
    checkoutHelpView = null;

    this.target = null;
  }
}
