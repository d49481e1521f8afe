/*
 * Binds the map view and the location action view of a LineStationMapActivity to its fields,
 * requiring both ids in source. On unbind it clears both references so the activity no longer
 * holds them.
 */
package normenex.hgt.android.activities;

import android.view.View;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class LineStationMapActivity$$ViewBinder<T extends normenex.hgt.android.activities.LineStationMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line_station_map_view, "field 'mMapview'");
    target.mMapview = finder.castView(view, R.id.line_station_map_view, "field 'mMapview'");
    view = finder.findRequiredView(source, R.id.action_location, "field 'actionLocation'");
    target.actionLocation = finder.castView(view, R.id.action_location, "field 'actionLocation'");
  }

  @Override
  public void unbind(T target) {
    target.mMapview = null;
    target.actionLocation = null;
  }
}
