/*
 * ButterKnife binder for TicketListActivity: bind looks up the recycler view, swipe layout and
 * empty container by id, failing if one is missing, and stores them in the activity's fields.
 * unbind sets them back to null, which the activity's null check on mSwipeRefreshLayout uses to
 * ignore replies that arrive late.
 */
package normenex.hgt.android.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import normenex.hgt.android.R;
import normenex.hgt.android.view.AutoLoadRecyclerView;

public class TicketListActivity$$ViewBinder<T extends TicketListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ticket_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.ticket_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyContainer = finder.castView(view, R.id.empty_container, "field 'emptyContainer'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.emptyContainer = null;
  }
}
