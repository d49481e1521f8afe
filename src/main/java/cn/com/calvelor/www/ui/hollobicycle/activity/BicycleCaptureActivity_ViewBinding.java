/*
 * ButterKnife binding for the capture screen's two panel TextViews. The constructor looks up each
 * view by id in the source view and assigns it to the target's field, failing if the view is
 * missing or of the wrong type. unbind nulls both fields and the target.
 */
package cn.com.calvelor.www.ui.hollobicycle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class BicycleCaptureActivity_ViewBinding<T extends BicycleCaptureActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BicycleCaptureActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.codeUnlockBtn = Utils.findRequiredViewAsType(source, R.id.open_ipunt_code_ac_btn, "field 'codeUnlockBtn'", TextView.class);
    target.flashlightBtn = Utils.findRequiredViewAsType(source, R.id.open_flashlight_btn, "field 'flashlightBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.codeUnlockBtn = null;
    target.flashlightBtn = null;

    this.target = null;
  }
}
