/*
 * Connects a station-name info window to its layout. The constructor looks up the required
 * tv_station_name TextView in the source view and stores it in the window's mStationName, and
 * unbind clears that field again.
 */
package cn.com.calvelor.www.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class TabShuttleView$StationNameInfoWindow_ViewBinding<T extends TabShuttleView.StationNameInfoWindow> implements Unbinder {
  protected T target;

  @UiThread
  public TabShuttleView$StationNameInfoWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.mStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'mStationName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStationName = null;

    this.target = null;
  }
}
