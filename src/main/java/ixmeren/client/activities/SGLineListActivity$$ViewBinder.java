/*
 * Connects SGLineListActivity's three view fields to the views with matching ids in the given
 * source, and clears them on unbind. Each lookup is required, so a layout without one of these ids
 * fails at bind time with an error naming the field.
 */
package ixmeren.client.activities;

import android.view.View;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class SGLineListActivity$$ViewBinder<T extends ixmeren.client.activities.SGLineListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.path_station_listview, "field 'mPathStationListView'");
    target.mPathStationListView = finder.castView(view, R.id.path_station_listview, "field 'mPathStationListView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyView'");
    // emptyView is declared as a plain View, so it is assigned without a cast.
    target.emptyView = view;
  }

  @Override public void unbind(T target) {
    target.mPathStationListView = null;
    target.mSwipeRefreshLayout = null;
    target.emptyView = null;
  }
}
