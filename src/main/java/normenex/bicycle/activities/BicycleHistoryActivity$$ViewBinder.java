/*
 * Connects BicycleHistoryActivity's recycler, refresh layout and empty-view container to its
 * fields. bind finds each required id in the source, throwing with the field name in the message
 * if it is absent, and casts the view to the field's type; unbind resets all three fields to null.
 */
package normenex.bicycle.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import normenex.hgt.android.R;
import normenex.hgt.android.view.AutoLoadRecyclerView;

public class BicycleHistoryActivity$$ViewBinder<T extends BicycleHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
  }

  /**
   * After this runs the fields are null; onRefresh's callback checks the refresh layout for null
   * before it touches any views.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.emptyContainer = null;
  }
}
