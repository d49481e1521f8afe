/*
 * Butter Knife binding that looks up the required map view into the track fragment. unbind()
 * clears it, and a second unbind() call throws.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.baidu.mapapi.map.MapView;

public class NormenexBicycleTrackFragment_ViewBinding<T extends NormenexBicycleTrackFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NormenexBicycleTrackFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a MapView.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bicycle_track_map, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;

    this.target = null;
  }
}
