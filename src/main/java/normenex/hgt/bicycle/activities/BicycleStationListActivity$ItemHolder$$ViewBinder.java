/*
 * Copies view references from a station list row into the holder's fields and clears them again.
 * bind looks up each required id in source and casts the view to the field's type with castView,
 * and unbind sets the same five fields back to null, so bind is expected to run before unbind.
 */
package normenex.hgt.bicycle.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class BicycleStationListActivity$ItemHolder$$ViewBinder<T extends BicycleStationListActivity.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // No cast step here because the container is stored as a plain View. The quoted field text
    // only appears in ButterKnife's error when the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.item_bike_location, "field 'itemContainerView'");
    target.itemContainerView = view;
    view = finder.findRequiredView(source, R.id.bike_location_text, "field 'locationAddrText'");
    target.locationAddrText = finder.castView(view, R.id.bike_location_text, "field 'locationAddrText'");
    view = finder.findRequiredView(source, R.id.bike_location_available_count, "field 'availableCountText'");
    target.availableCountText = finder.castView(view, R.id.bike_location_available_count, "field 'availableCountText'");
    view = finder.findRequiredView(source, R.id.bike_location_distance, "field 'locationDistanceText'");
    target.locationDistanceText = finder.castView(view, R.id.bike_location_distance, "field 'locationDistanceText'");
    view = finder.findRequiredView(source, R.id.bike_station_navigation, "field 'stationNavitionBtn'");
    target.stationNavitionBtn = finder.castView(view, R.id.bike_station_navigation, "field 'stationNavitionBtn'");
  }

  @Override public void unbind(T target) {
    target.itemContainerView = null;
    target.locationAddrText = null;
    target.availableCountText = null;
    target.locationDistanceText = null;
    target.stationNavitionBtn = null;
  }
}
