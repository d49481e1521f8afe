/*
 * Binds the map view and the locate button of a bus line map activity to the activity's fields,
 * and routes locate-button clicks to the activity's onClick; unbind undoes both.
 */
package cn.com.calvelor.www.ui.hollobus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.baidu.mapapi.map.MapView;

public class BusLineMapActivity_ViewBinding<T extends BusLineMapActivity> implements Unbinder {

  protected T target;
  private View locateButton;

  @UiThread
  public BusLineMapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.hollobus_line_mapview, "field 'mMapView'", MapView.class);
    // The quoted description is only used in the error the library raises when the layout has no
    // view with this id.
    locateButton = Utils.findRequiredView(source, R.id.hollobus_line_map_locate_button, "method 'onClick'");
    locateButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;

    locateButton.setOnClickListener(null);
    locateButton = null;

    this.target = null;
  }
}
