/*
 * Binds BusTipFragment's single ShortcutTicketTipView, found by the tip_view id, and clears it
 * again. The constructor fails if that view is missing or of another type, and unbind nulls the
 * field and the target, so a second call throws.
 */
package cn.com.calvelor.www.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.tipview.ShortcutTicketTipView;

public class BusTipFragment_ViewBinding<T extends BusTipFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BusTipFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tipVIew = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'tipVIew'", ShortcutTicketTipView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tipVIew = null;

    this.target = null;
  }
}
