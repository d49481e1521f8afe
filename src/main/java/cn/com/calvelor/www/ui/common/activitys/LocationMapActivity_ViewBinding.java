/*
 * Binds the activity's map view through ButterKnife. The constructor finds the MapView with id
 * baidu_map_view in the source view and assigns it to mBaiduMapView, and unbind sets that field
 * and the target to null.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.baidu.mapapi.map.MapView;

public class LocationMapActivity_ViewBinding<T extends LocationMapActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LocationMapActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBaiduMapView = Utils.findRequiredViewAsType(source, R.id.baidu_map_view, "field 'mBaiduMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once, and a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBaiduMapView = null;

    this.target = null;
  }
}
