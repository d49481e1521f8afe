/*
 * Connects a ticket detail fragment's fields to the views in its layout, and later releases them,
 * using Butter Knife. The constructor looks up each view by resource id in the source view and
 * stores it in a field of the target fragment. It also wires the agreement text so that taps call
 * the fragment's onClick. unbind reverses all of this. It must run at most once per binding, after
 * the constructor, and a second call throws.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class TicketDetailFragment_ViewBinding<T extends TicketDetailFragment> implements Unbinder {
  /**
   * Holds the fragment being bound. unbind sets it to null, and that null is how unbind tells that
   * the bindings are already cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from this same view later.
   */
  private View agreementView;

  /**
   * Must run on the UI thread and after the layout has been inflated into source, since every
   * lookup searches source's view tree.
   */
  @UiThread
  public TicketDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view found is not of the
    // given class. The quoted text names the field in that error. A layout missing any of these
    // ids fails here rather than later with a null field.
    target.mTvTicketTittle = Utils.findRequiredViewAsType(source, R.id.tv_ticket_tittle, "field 'mTvTicketTittle'", TextView.class);
    target.mTvDeptStation = Utils.findRequiredViewAsType(source, R.id.tv_dept_station, "field 'mTvDeptStation'", TextView.class);
    target.mTvDestStation = Utils.findRequiredViewAsType(source, R.id.tv_dest_station, "field 'mTvDestStation'", TextView.class);
    target.mTvBusRideDate = Utils.findRequiredViewAsType(source, R.id.tv_bus_ride_date, "field 'mTvBusRideDate'", TextView.class);
    target.mTvBusRideTime = Utils.findRequiredViewAsType(source, R.id.tv_bus_ride_time, "field 'mTvBusRideTime'", TextView.class);
    target.mTvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'mTvPlate'", TextView.class);
    target.mTvSeatNum = Utils.findRequiredViewAsType(source, R.id.tv_seat_num, "field 'mTvSeatNum'", TextView.class);
    target.mLayoutBus = Utils.findRequiredViewAsType(source, R.id.layout_bus, "field 'mLayoutBus'", LinearLayout.class);
    target.mTvShuttleRideDate = Utils.findRequiredViewAsType(source, R.id.tv_shuttle_ride_date, "field 'mTvShuttleRideDate'", TextView.class);
    target.mLayoutShuttle = Utils.findRequiredViewAsType(source, R.id.layout_shuttle, "field 'mLayoutShuttle'", LinearLayout.class);
    target.mTicketPrice = Utils.findRequiredViewAsType(source, R.id.ticket_price, "field 'mTicketPrice'", TextView.class);
    target.mPayType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'mPayType'", TextView.class);
    target.mActualPay = Utils.findRequiredViewAsType(source, R.id.actual_pay, "field 'mActualPay'", TextView.class);
    target.mPayTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'mPayTime'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvTicketRefundExplain = Utils.findRequiredViewAsType(source, R.id.tv_month_ticket_explain, "field 'mTvTicketRefundExplain'", TextView.class);
    target.mLayoutRefundTicket = Utils.findRequiredViewAsType(source, R.id.layout_refund_ticket, "field 'mLayoutRefundTicket'", LinearLayout.class);
    target.mLayoutRefundTicketNotice = Utils.findRequiredViewAsType(source, R.id.layout_refund_ticket_notice, "field 'mLayoutRefundTicketNotice'", LinearLayout.class);
    target.mBtnRefundTicket = Utils.findRequiredViewAsType(source, R.id.refund_ticket, "field 'mBtnRefundTicket'", Button.class);
    target.mCheckStatusView = Utils.findRequiredViewAsType(source, R.id.tv_check_status_view, "field 'mCheckStatusView'", TextView.class);
    target.mChbRefundTicketNotice = Utils.findRequiredViewAsType(source, R.id.chb_refund_ticket_notice, "field 'mChbRefundTicketNotice'", CheckBox.class);
    target.mLayoutUnReview = Utils.findRequiredViewAsType(source, R.id.layout_un_review, "field 'mLayoutUnReview'", LinearLayout.class);
    target.mTicketTime = Utils.findRequiredViewAsType(source, R.id.ticket_time, "field 'mTicketTime'", TextView.class);
    target.commentScoreContainer = Utils.findRequiredViewAsType(source, R.id.comment_score_container, "field 'commentScoreContainer'", LinearLayout.class);
    target.mEtComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'mEtComments'", EditText.class);
    target.mLayoutReviewed = Utils.findRequiredViewAsType(source, R.id.layout_reviewed, "field 'mLayoutReviewed'", LinearLayout.class);
    View view;
    // Not cast to a type, because only setOnClickListener from View is needed. The description
    // names the method that depends on the view.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    agreementView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The fragment's onClick receives the tapped view, so it can tell which view triggered it
        // by its id.
        target.onClick(clicked);
      }
    });
  }

  /**
   * Subclasses that override this must call super, which clears these fields and listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Catches a repeated unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the view references keeps the fragment from holding a destroyed view hierarchy.
    // Code that touches these fields after unbind sees null.
    target.mTvTicketTittle = null;
    target.mTvDeptStation = null;
    target.mTvDestStation = null;
    target.mTvBusRideDate = null;
    target.mTvBusRideTime = null;
    target.mTvPlate = null;
    target.mTvSeatNum = null;
    target.mLayoutBus = null;
    target.mTvShuttleRideDate = null;
    target.mLayoutShuttle = null;
    target.mTicketPrice = null;
    target.mPayType = null;
    target.mActualPay = null;
    target.mPayTime = null;
    target.mTvCreateTime = null;
    target.mTvTicketRefundExplain = null;
    target.mLayoutRefundTicket = null;
    target.mLayoutRefundTicketNotice = null;
    target.mBtnRefundTicket = null;
    target.mCheckStatusView = null;
    target.mChbRefundTicketNotice = null;
    target.mLayoutUnReview = null;
    target.mTicketTime = null;
    target.commentScoreContainer = null;
    target.mEtComments = null;
    target.mLayoutReviewed = null;

    // The anonymous listener captures target, so it is detached before the view reference is
    // dropped. Otherwise the view would keep calling into the fragment.
    agreementView.setOnClickListener(null);
    agreementView = null;

    // Cleared last so that every release above runs first, and so that any later unbind throws.
    this.target = null;
  }
}
