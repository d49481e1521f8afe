/*
 * Binds the info window's view through ButterKnife. The constructor finds the TextView with id
 * tv_station_name inside the given source view and stores it in mStationName, and unbind clears
 * that field and the target.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class LocationMapActivity$StationNameInfoWindow_ViewBinding<T extends LocationMapActivity.StationNameInfoWindow> implements Unbinder {
  protected T target;

  @UiThread
  public LocationMapActivity$StationNameInfoWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.mStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'mStationName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStationName = null;

    this.target = null;
  }
}
