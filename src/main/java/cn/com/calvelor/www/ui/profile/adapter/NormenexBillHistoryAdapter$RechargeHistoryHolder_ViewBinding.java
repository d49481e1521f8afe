/*
 * Connects a bill row holder to its reason, time and amount text views and later disconnects them.
 * Lookups happen in the constructor and fail if a view is missing or is not a TextView. Unbind
 * nulls the three fields and the target.
 */
package cn.com.calvelor.www.ui.profile.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class NormenexBillHistoryAdapter$RechargeHistoryHolder_ViewBinding<T extends NormenexBillHistoryAdapter.RechargeHistoryHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NormenexBillHistoryAdapter$RechargeHistoryHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because the target is cleared at the end, calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvReason = null;
    target.mTvTime = null;
    target.mTvAmount = null;

    this.target = null;
  }
}
