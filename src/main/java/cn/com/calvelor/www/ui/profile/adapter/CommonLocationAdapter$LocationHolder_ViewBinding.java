/*
 * Connects a saved-location row holder to the text view in its layout, and later disconnects it.
 * The constructor fills the field, and unbind clears it.
 */
package cn.com.calvelor.www.ui.profile.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class CommonLocationAdapter$LocationHolder_ViewBinding<T extends CommonLocationAdapter.LocationHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommonLocationAdapter$LocationHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at once if the source has no view with this id or that view is not a TextView; the
    // quoted text names the field in that error.
    target.mTvCommonLoc = Utils.findRequiredViewAsType(source, R.id.tv_common_loc, "field 'mTvCommonLoc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check turns a second unbind into an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvCommonLoc = null;

    this.target = null;
  }
}
