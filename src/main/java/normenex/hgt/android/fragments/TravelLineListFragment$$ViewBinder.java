/*
 * Connects TravelLineListFragment's RecyclerView, SwipeRefreshLayout and loading spinner to its
 * fields, and clears those fields again on unbind. findRequiredView fails when the layout has no
 * view with an ID, and castView casts the view to the field's type.
 */
package normenex.hgt.android.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.victor.loading.rotate.RotateLoading;

import normenex.hgt.android.R;
import normenex.hgt.android.view.AutoLoadRecyclerView;

public class TravelLineListFragment$$ViewBinder<T extends TravelLineListFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<AutoLoadRecyclerView>castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.<RotateLoading>castView(view, R.id.loading, "field 'loading'");
  }

  /**
   * After this runs, the fragment's bound fields are null. Callbacks that arrive later must check
   * them, as the spinner check in the request callback does.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.loading = null;
  }
}
