/*
 * Binds the content view, cancel button and payment-method container of the payment activity, and
 * sends cancel-button clicks to onCancelClick through a debouncing listener. unbind clears the
 * fields and the listener, and throws if it is called twice.
 */
package cn.com.calvelor.www.ui.hollobus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class BusPaymentMethodActivity_ViewBinding<T extends BusPaymentMethodActivity> implements Unbinder {

  protected T target;
  private View cancelView;

  @UiThread
  public BusPaymentMethodActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.hollobus_payment_content_view, "field 'contentView'", LinearLayout.class);
    // The cancel button is looked up once as a plain View and then cast for the field, so the same
    // view carries both the field and the click listener.
    View cancelBtn = Utils.findRequiredView(source, R.id.hollobus_payment_cancel_btn, "field 'paymentCancelBtn' and method 'onCancelClick'");
    target.paymentCancelBtn = Utils.castView(cancelBtn, R.id.hollobus_payment_cancel_btn, "field 'paymentCancelBtn'", ImageView.class);
    // Kept so that unbind can still reach the view to remove its listener after the target's field
    // has been cleared.
    cancelView = cancelBtn;

    cancelBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelClick(view);
      }
    });

    target.methodContainer = Utils.findRequiredViewAsType(source, R.id.payment_method_container, "field 'methodContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentView = null;
    target.paymentCancelBtn = null;
    target.methodContainer = null;

    // Removing the listener drops the anonymous class's reference to the target activity.
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
