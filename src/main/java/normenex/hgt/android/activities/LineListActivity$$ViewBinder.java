/*
 * Binds LineListActivity's list view, swipe refresh layout and empty-state container to their
 * views by id. Every id is required, so a missing one makes bind fail with the field named in its
 * description.
 */
package normenex.hgt.android.activities;

import android.view.View;

import butterknife.ButterKnife;

public class LineListActivity$$ViewBinder<T extends normenex.hgt.android.activities.LineListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.path_station_listview, "field 'mPathStationListView'");
    target.mPathStationListView = finder.castView(view, normenex.hgt.android.R.id.path_station_listview, "field 'mPathStationListView'");
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, normenex.hgt.android.R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.empty_container, "field 'emptyView'");
    // The empty container is stored as a plain View, so no cast is made.
    target.emptyView = view;
  }

  @Override
  public void unbind(T target) {
    target.mPathStationListView = null;
    target.mSwipeRefreshLayout = null;
    target.emptyView = null;
  }
}
