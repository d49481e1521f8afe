/*
 * Connects TabShuttleView to its layout. The constructor looks up the six required panel views by
 * id, stores them in the view's fields, and wires tv_shuttle_line_list to the view's onClick
 * through a debouncing listener. unbind undoes this: it clears the six fields, detaches the click
 * listener and drops the target.
 */
package cn.com.calvelor.www.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.halo.uiview.HorListView;

public class TabShuttleView_ViewBinding<T extends TabShuttleView> implements Unbinder {
  protected T target;

  private View shuttleLineListView;

  @UiThread
  public TabShuttleView_ViewBinding(final T target, View source) {
    this.target = target;

    target.mViewShuttleLinear = Utils.findRequiredViewAsType(source, R.id.view_shuttle_linear, "field 'mViewShuttleLinear'", LinearLayout.class);
    target.mLineStationName = Utils.findRequiredViewAsType(source, R.id.line_station_name, "field 'mLineStationName'", TextView.class);
    target.mTvStationDistance = Utils.findRequiredViewAsType(source, R.id.tv_station_distance, "field 'mTvStationDistance'", TextView.class);
    target.mTvOperationTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_time, "field 'mTvOperationTime'", TextView.class);
    target.mTvBuyTicket = Utils.findRequiredViewAsType(source, R.id.tv_buy_ticket, "field 'mTvBuyTicket'", TextView.class);
    target.mLineCodeList = Utils.findRequiredViewAsType(source, R.id.line_code_list, "field 'mLineCodeList'", HorListView.class);
    // The view is kept in a field so unbind can remove its listener later.
    shuttleLineListView = Utils.findRequiredView(source, R.id.tv_shuttle_line_list, "method 'onClick'");
    // ButterKnife's debouncing listener ignores further clicks in quick succession, so a double
    // tap opens the line list once.
    shuttleLineListView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewShuttleLinear = null;
    target.mLineStationName = null;
    target.mTvStationDistance = null;
    target.mTvOperationTime = null;
    target.mTvBuyTicket = null;
    target.mLineCodeList = null;

    shuttleLineListView.setOnClickListener(null);
    shuttleLineListView = null;

    this.target = null;
  }
}
