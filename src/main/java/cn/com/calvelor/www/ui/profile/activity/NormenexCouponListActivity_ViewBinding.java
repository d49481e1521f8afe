/*
 * Attaches the coupon list activity's four view fields to views found by id in the source view,
 * and routes clicks on the exchange button to the activity's onClick. Every lookup is required, so
 * a missing id or a view of another type fails at bind time. unbind nulls the fields, removes the
 * click listener and succeeds only once.
 */
package cn.com.calvelor.www.ui.profile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.halo.uiview.recycleview.AutoLoadRecyclerView;

public class NormenexCouponListActivity_ViewBinding<T extends NormenexCouponListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener installed on the button.
   */
  private View clickedView;

  @UiThread
  public NormenexCouponListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", AutoLoadRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_coupon_code, "field 'mBtnExchangeCoupon' and method 'onClick'");
    target.mBtnExchangeCoupon = Utils.castView(view, R.id.btn_coupon_code, "field 'mBtnExchangeCoupon'", Button.class);
    clickedView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not open the exchange screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyContainer = null;
    target.mBtnExchangeCoupon = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the released activity.
    clickedView.setOnClickListener(null);
    clickedView = null;

    this.target = null;
  }
}
