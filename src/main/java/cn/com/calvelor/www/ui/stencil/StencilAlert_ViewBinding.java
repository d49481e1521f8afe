package cn.com.calvelor.www.ui.stencil;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

/**
 * Fills the stencil's bound fields from its root view; every id is required and a missing one
 * fails at bind time.
 */
public class StencilAlert_ViewBinding<T extends StencilAlert> implements Unbinder {
  protected T target;

  @UiThread
  public StencilAlert_ViewBinding(T target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.buttonOne = Utils.findRequiredViewAsType(source, R.id.button_one, "field 'buttonOne'", TextView.class);
    target.buttonTwo = Utils.findRequiredViewAsType(source, R.id.button_two, "field 'buttonTwo'", TextView.class);
    target.buttonThree = Utils.findRequiredViewAsType(source, R.id.button_three, "field 'buttonThree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleText = null;
    target.contentText = null;
    target.buttonOne = null;
    target.buttonTwo = null;
    target.buttonThree = null;

    // Dropping the target lets the stencil be collected and marks this binding as cleared.
    this.target = null;
  }
}
