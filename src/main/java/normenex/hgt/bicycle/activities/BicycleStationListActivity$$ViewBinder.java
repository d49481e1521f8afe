/*
 * Links the activity's annotated fields to their views in the inflated layout when
 * ButterKnife.bind runs, and routes clicks on the take-bike button to onClick. The routing goes
 * through a debouncing listener. unbind clears those fields again, and onDestroy triggers it
 * through ButterKnife.unbind.
 */
package normenex.hgt.bicycle.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;
import normenex.hgt.android.view.AutoLoadRecyclerView;

public class BicycleStationListActivity$$ViewBinder<T extends BicycleStationListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view must exist in the layout; the string names the field in the error if it
   * does not.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bicycle_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.bicycle_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.taking_bike_btn, "field 'takeBikeBtn' and method 'onClick'");
    target.takeBikeBtn = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.takeBikeBtn = null;
    target.emptyView = null;
  }
}
