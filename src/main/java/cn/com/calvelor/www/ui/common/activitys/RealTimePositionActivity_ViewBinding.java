/*
 * Binds the views of the real-time position screen to fields of a RealTimePositionActivity and
 * sends taps on the two position buttons to its onViewClicked. The constructor looks up each view
 * by id in source and fails if any view is absent or of the wrong type. It keeps the two clickable
 * views so that unbind can later detach their listeners. unbind may run only once: it nulls every
 * field it set, removes both listeners and drops the target.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.baidu.mapapi.map.MapView;

public class RealTimePositionActivity_ViewBinding<T extends RealTimePositionActivity> implements Unbinder {
  protected T target;

  private View viewMyPosition;

  private View viewBusPosition;

  @UiThread
  public RealTimePositionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw view so the listener can be attached and
    // the view stored for unbind.
    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
    target.mOperationInfo = Utils.findRequiredViewAsType(source, R.id.un_oper_info, "field 'mOperationInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_position, "field 'mMyPosition' and method 'onViewClicked'");
    target.mMyPosition = Utils.castView(view, R.id.my_position, "field 'mMyPosition'", ImageView.class);
    viewMyPosition = view;
    // The debouncing listener collapses rapid repeated taps into one call. Both buttons share
    // onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_position, "field 'mBusPosition' and method 'onViewClicked'");
    target.mBusPosition = Utils.castView(view, R.id.bus_position, "field 'mBusPosition'", ImageView.class);
    viewBusPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoutNoBus = Utils.findRequiredViewAsType(source, R.id.lout_no_bus, "field 'mLoutNoBus'", LinearLayout.class);
    target.mTvBusName = Utils.findRequiredViewAsType(source, R.id.tv_bus_name, "field 'mTvBusName'", TextView.class);
    target.mTvBusInfo = Utils.findRequiredViewAsType(source, R.id.tv_bus_info, "field 'mTvBusInfo'", TextView.class);
    target.mTvBusLoc = Utils.findRequiredViewAsType(source, R.id.tv_bus_loc, "field 'mTvBusLoc'", TextView.class);
    target.mLoutHasBus = Utils.findRequiredViewAsType(source, R.id.lout_has_bus, "field 'mLoutHasBus'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so the binding can't be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.mOperationInfo = null;
    target.mMyPosition = null;
    target.mBusPosition = null;
    target.mLoutNoBus = null;
    target.mTvBusName = null;
    target.mTvBusInfo = null;
    target.mTvBusLoc = null;
    target.mLoutHasBus = null;

    // Removing the listeners stops the anonymous listener classes, which capture target, from
    // keeping the activity reachable through the views.
    viewMyPosition.setOnClickListener(null);
    viewMyPosition = null;
    viewBusPosition.setOnClickListener(null);
    viewBusPosition = null;

    this.target = null;
  }
}
