/*
 * Butter Knife view binding for one line row. It sets the holder's code, name, time and price text
 * views and its action button from the row view, and nulls them on unbind.
 */
package cn.com.calvelor.www.ui.shuttlebus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ShuttleLineListAdapter$ShuttleLineHolder_ViewBinding<T extends ShuttleLineListAdapter.ShuttleLineHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShuttleLineListAdapter$ShuttleLineHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if any of the five ids is missing from item_shuttle_line_list or has another view
    // type.
    target.mTvLineCode = Utils.findRequiredViewAsType(source, R.id.tv_line_code, "field 'mTvLineCode'", TextView.class);
    target.mTvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'mTvLineName'", TextView.class);
    target.mTvOperationTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_time, "field 'mTvOperationTime'", TextView.class);
    target.mTvTicketPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'mTvTicketPrice'", TextView.class);
    target.mBtnTicketAction = Utils.findRequiredViewAsType(source, R.id.btn_ticket_action, "field 'mBtnTicketAction'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLineCode = null;
    target.mTvLineName = null;
    target.mTvOperationTime = null;
    target.mTvTicketPrice = null;
    target.mBtnTicketAction = null;

    this.target = null;
  }
}
