/*
 * Butter Knife binding for the red packet list. The constructor writes the recycler view, the
 * refresh layout and the empty container into the fragment. unbind() clears them and throws when
 * it is called a second time.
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

public class NormenexBonusListFragment_ViewBinding<T extends NormenexBonusListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NormenexBonusListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view has a different type. The quoted text names
    // the field in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", AutoLoadRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyContainer = null;

    // Clearing the target marks the binding as released for the check above.
    this.target = null;
  }
}
