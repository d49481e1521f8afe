package cn.com.calvelor.www.ui.stencil;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

/**
 * Binds the bonus layout's text and two buttons; all three ids are required in the layout.
 */
public class StencilBonus_ViewBinding<T extends StencilBonus> implements Unbinder {
  protected T target;

  @UiThread
  public StencilBonus_ViewBinding(T target, View source) {
    this.target = target;

    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    target.actionBtn = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'actionBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentText = null;
    target.cancelBtn = null;
    target.actionBtn = null;

    // Clearing the target also releases the stencil it points to.
    this.target = null;
  }
}
