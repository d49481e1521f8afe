/*
 * Binds a ReserveLineMapFragment's map view field by finding it by id in the given root. unbind
 * sets that field to null and then clears the target, so a second call throws.
 */
package cn.com.calvelor.www.ui.hollobus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.baidu.mapapi.map.MapView;

public class ReserveLineMapFragment_ViewBinding<T extends ReserveLineMapFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ReserveLineMapFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.reserveLineMap = Utils.findRequiredViewAsType(source, R.id.reserve_line_map, "field 'reserveLineMap'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reserveLineMap = null;

    this.target = null;
  }
}
