/*
 * Connects SpecialBusMainActivity's two bound fields to their views. bind looks up the map view
 * and the container by id in the given source, and the field name is passed along for reporting a
 * missing view. unbind clears both fields so the activity stops referencing the views.
 */
package normenex.hgt.specialbus.activitys;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;

import normenex.hgt.android.R;

public class SpecialBusMainActivity$$ViewBinder<T extends SpecialBusMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.special_bus_main_map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.special_bus_main_map_view, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.view_container, "field 'viewContainer'");
    target.viewContainer = finder.castView(view, R.id.view_container, "field 'viewContainer'");
  }

  @Override public void unbind(T target) {
    target.mMapView = null;
    target.viewContainer = null;
  }
}
