/*
 * Butter Knife binding for the bicycle history fragment. The constructor finds three views in the
 * inflated layout and writes them into the fragment's fields. unbind() clears those fields and the
 * stored target. Create it before the fields are used, and call unbind() once.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.halo.uiview.recycleview.AutoLoadRecyclerView;

public class NormenexBicycleHistoryFragment_ViewBinding<T extends NormenexBicycleHistoryFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind() runs. A null value means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public NormenexBicycleHistoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", AutoLoadRecyclerView.class);
    target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyContainer = null;

    this.target = null;
  }
}
