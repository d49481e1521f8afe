/*
 * Binds a BusLineFragment to its layout by finding the auto-loading recycler view and the
 * swipe-refresh layout by id and storing them in the fragment's fields. unbind sets both fields to
 * null.
 */
package cn.com.calvelor.www.ui.hollobus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.halo.uiview.recycleview.AutoLoadRecyclerView;

public class BusLineFragment_ViewBinding<T extends BusLineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BusLineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.bus_line_recyclerView, "field 'mRecyclerView'", AutoLoadRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
