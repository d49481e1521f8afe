/*
 * Binds BusTipFragment's views from its layout and clears them again. The constructor assigns
 * layout_view as a plain View and casts tip_img and seize_seat_view to ImageView, failing if any
 * of them is missing. unbind nulls those fields and the target, so a second call throws.
 */
package cn.com.calvelor.www.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class BicycleTipFragment_ViewBinding<T extends BicycleTipFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BicycleTipFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.layoutView = Utils.findRequiredView(source, R.id.layout_view, "field 'layoutView'");
    target.tipImgView = Utils.findRequiredViewAsType(source, R.id.tip_img, "field 'tipImgView'", ImageView.class);
    target.seizeSeatView = Utils.findRequiredViewAsType(source, R.id.seize_seat_view, "field 'seizeSeatView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutView = null;
    target.tipImgView = null;
    target.seizeSeatView = null;

    this.target = null;
  }
}
