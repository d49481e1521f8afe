package cn.com.calvelor.www.ui.stencil;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

/**
 * Binds close, title, content and action views; each id must exist in the style2 layout.
 */
public class StencilStyle2_ViewBinding<T extends StencilStyle2> implements Unbinder {
  protected T target;

  @UiThread
  public StencilStyle2_ViewBinding(T target, View source) {
    this.target = target;

    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.actionBtn = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'actionBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already been called once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.closeBtn = null;
    target.titleText = null;
    target.contentText = null;
    target.actionBtn = null;

    // Clearing the target marks this binding as used up.
    this.target = null;
  }
}
