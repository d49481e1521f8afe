/*
 * Binds the station list, swipe-refresh layout and empty-state container of a
 * LineSearchedListActivity to its fields, and clears them again on unbind. Each view is required,
 * so bind fails at the first of these ids missing from source.
 */
package normenex.hgt.android.activities;

import android.view.View;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class LineSearchedListActivity$$ViewBinder<T extends normenex.hgt.android.activities.LineSearchedListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.path_station_listview, "field 'mPathStationListView'");
    target.mPathStationListView = finder.castView(view, R.id.path_station_listview, "field 'mPathStationListView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    // emptyView takes the found view without a castView step, because the field accepts a plain
    // View.
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override
  public void unbind(T target) {
    target.mPathStationListView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;
  }
}
