/*
 * Binds the tip view field of a ShuttleTipFragment by id and fails if the layout lacks it or it
 * has another type. unbind clears the field and may be called only once.
 */
package cn.com.calvelor.www.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.tipview.ShuttleTipView;

public class ShuttleTipFragment_ViewBinding<T extends ShuttleTipFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShuttleTipFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tipView = Utils.findRequiredViewAsType(source, R.id.shuttle_tipview, "field 'tipView'", ShuttleTipView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tipView = null;

    this.target = null;
  }
}
