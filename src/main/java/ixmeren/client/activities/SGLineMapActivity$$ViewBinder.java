/*
 * Binds SGLineMapActivity's three button fields and its map view to the views with matching ids in
 * the given source, casting each to its field's declared type, and nulls all four on unbind. A
 * layout lacking any of these ids fails at bind time with an error naming the field.
 */
package ixmeren.client.activities;

import android.view.View;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class SGLineMapActivity$$ViewBinder<T extends ixmeren.client.activities.SGLineMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_station_btn, "field 'chooseStationBtn'");
    target.chooseStationBtn = finder.castView(view, R.id.choose_station_btn, "field 'chooseStationBtn'");
    view = finder.findRequiredView(source, R.id.immediately_ride_btn, "field 'immediatelyRideBtn'");
    target.immediatelyRideBtn = finder.castView(view, R.id.immediately_ride_btn, "field 'immediatelyRideBtn'");
    view = finder.findRequiredView(source, R.id.location_btn, "field 'locationBtn'");
    target.locationBtn = finder.castView(view, R.id.location_btn, "field 'locationBtn'");
    view = finder.findRequiredView(source, R.id.sg_line_mapview, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.sg_line_mapview, "field 'mMapView'");
  }

  /**
   * Fields are cleared in the order they were bound; nothing else is released here.
   */
  @Override public void unbind(T target) {
    target.chooseStationBtn = null;
    target.immediatelyRideBtn = null;
    target.locationBtn = null;
    target.mMapView = null;
  }
}
