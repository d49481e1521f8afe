/*
 * Binds the row views of a TicketHolder to its fields and later clears them. The constructor finds
 * each view by id under the given row view and stores it on the target holder. unbind sets every
 * field to null and then drops the target, so a second unbind call fails.
 */
package cn.com.calvelor.www.ui.profile.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

/**
 * Holds the bound holder from the constructor until unbind. It is null after unbind, which is how
 * a repeated unbind is detected.
 */
public class TicketListAdapter$TicketHolder_ViewBinding<T extends TicketListAdapter.TicketHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TicketListAdapter$TicketHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. ButterKnife
    // throws, naming the field, if the view is absent or of another type, so a layout missing any
    // of these ids fails when the holder is created.
    target.mTvTicketTittle = Utils.findRequiredViewAsType(source, R.id.tv_ticket_tittle, "field 'mTvTicketTittle'", TextView.class);
    target.mTvTicketMap = Utils.findRequiredViewAsType(source, R.id.tv_ticket_map, "field 'mTvTicketMap'", ImageView.class);
    target.mLayoutShuttle = Utils.findRequiredViewAsType(source, R.id.layout_shuttle, "field 'mLayoutShuttle'", LinearLayout.class);
    target.mTvTicketName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'mTvTicketName'", TextView.class);
    target.mTvRideDate = Utils.findRequiredViewAsType(source, R.id.tv_ride_date, "field 'mTvRideDate'", TextView.class);
    target.mTvDeptStation = Utils.findRequiredViewAsType(source, R.id.tv_dept_station, "field 'mTvDeptStation'", TextView.class);
    target.mTvDestStation = Utils.findRequiredViewAsType(source, R.id.tv_dest_station, "field 'mTvDestStation'", TextView.class);
    target.mLayoutBus = Utils.findRequiredViewAsType(source, R.id.layout_bus, "field 'mLayoutBus'", LinearLayout.class);
    target.mBtnTicketAction = Utils.findRequiredViewAsType(source, R.id.btn_ticket_action, "field 'mBtnTicketAction'", TextView.class);
    target.mTvShuttleExp = Utils.findRequiredViewAsType(source, R.id.tv_shuttle_exp, "field 'mTvShuttleExp'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    // Copying the field to a local means the null check and all the clearing below act on one
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the holder's references to the row views, and every field bound
    // in the constructor is cleared here.
    target.mTvTicketTittle = null;
    target.mTvTicketMap = null;
    target.mLayoutShuttle = null;
    target.mTvTicketName = null;
    target.mTvRideDate = null;
    target.mTvDeptStation = null;
    target.mTvDestStation = null;
    target.mLayoutBus = null;
    target.mBtnTicketAction = null;
    target.mTvShuttleExp = null;

    this.target = null;
  }
}
