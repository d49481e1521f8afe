/*
 * Fills StationInfoWindow's four TextView fields from the inflated popup by id, and clears them
 * again on unbind. Each lookup throws if the id is missing or the view is not a TextView.
 * Unbinding nulls the fields and the target, so a second unbind throws IllegalStateException and
 * the window's views cannot be used afterwards.
 */
package cn.com.calvelor.www.ui.common.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class StationInfoWindow_ViewBinding<T extends StationInfoWindow> implements Unbinder {
  protected T target;

  @UiThread
  public StationInfoWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.lineStname = Utils.findRequiredViewAsType(source, R.id.bus_line_st_name, "field 'lineStname'", TextView.class);
    target.arrivedatText = Utils.findRequiredViewAsType(source, R.id.bus_line_arrivedat_text, "field 'arrivedatText'", TextView.class);
    target.realPhotoBtn = Utils.findRequiredViewAsType(source, R.id.open_real_photo_button, "field 'realPhotoBtn'", TextView.class);
    target.nvBtn = Utils.findRequiredViewAsType(source, R.id.open_nv_button, "field 'nvBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineStname = null;
    target.arrivedatText = null;
    target.realPhotoBtn = null;
    target.nvBtn = null;

    this.target = null;
  }
}
