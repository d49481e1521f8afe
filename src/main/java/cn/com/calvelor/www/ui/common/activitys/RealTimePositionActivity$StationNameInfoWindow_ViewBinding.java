/*
 * Binds and releases the station info window's single view. The constructor finds the required
 * station-name TextView in the source view and stores it on the target. unbind clears that field
 * and the target, and throws if it is called a second time.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class RealTimePositionActivity$StationNameInfoWindow_ViewBinding<T extends RealTimePositionActivity.StationNameInfoWindow> implements Unbinder {
  protected T target;

  @UiThread
  public RealTimePositionActivity$StationNameInfoWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.mStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'mStationName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStationName = null;

    this.target = null;
  }
}
