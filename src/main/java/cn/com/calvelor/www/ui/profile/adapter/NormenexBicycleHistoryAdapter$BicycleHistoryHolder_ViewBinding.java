/*
 * Connects a ride history row holder to its four text views and later disconnects them. The
 * constructor fills each field by id and type from the row view and fails on the first view that
 * is missing or of another type. Unbind nulls all four fields and then the target.
 */
package cn.com.calvelor.www.ui.profile.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class NormenexBicycleHistoryAdapter$BicycleHistoryHolder_ViewBinding<T extends NormenexBicycleHistoryAdapter.BicycleHistoryHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NormenexBicycleHistoryAdapter$BicycleHistoryHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvBicycleTime = Utils.findRequiredViewAsType(source, R.id.tv_bicycle_time, "field 'mTvBicycleTime'", TextView.class);
    target.mTvBicycleCost = Utils.findRequiredViewAsType(source, R.id.tv_bicycle_cost, "field 'mTvBicycleCost'", TextView.class);
    target.mTvBicycleCode = Utils.findRequiredViewAsType(source, R.id.tv_bicycle_code, "field 'mTvBicycleCode'", TextView.class);
    target.mTvBicycleUsageTime = Utils.findRequiredViewAsType(source, R.id.tv_bicycle_usage_time, "field 'mTvBicycleUsageTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared last below, so this check is what makes a repeated unbind an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvBicycleTime = null;
    target.mTvBicycleCost = null;
    target.mTvBicycleCode = null;
    target.mTvBicycleUsageTime = null;

    this.target = null;
  }
}
