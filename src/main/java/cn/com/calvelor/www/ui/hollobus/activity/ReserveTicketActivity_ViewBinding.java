/*
 * Binds ReserveTicketActivity's annotated fields to views in its layout and sends clicks on the
 * buy and rule buttons to the activity's single onClick. The constructor performs all lookups, and
 * unbind clears the fields and listeners; the binding cannot be reused afterwards.
 */
package cn.com.calvelor.www.ui.hollobus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ReserveTicketActivity_ViewBinding<T extends ReserveTicketActivity> implements Unbinder {
  protected T target;

  /**
   * The button views are kept separately so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View buyButtonView;

  private View ruleButtonView;

  @UiThread
  public ReserveTicketActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent, and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.reserve_ticket_buy_button, "field 'ticketBuyBtn' and method 'onClick'");
    target.ticketBuyBtn = Utils.castView(view, R.id.reserve_ticket_buy_button, "field 'ticketBuyBtn'", TextView.class);
    buyButtonView = view;
    // Both buttons call the same target.onClick, which switches on the view id. Debouncing drops
    // repeated quick taps, so one tap gives one buyTicket call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserve_ticket_rule_button, "field 'ticketRuleBtn' and method 'onClick'");
    target.ticketRuleBtn = Utils.castView(view, R.id.reserve_ticket_rule_button, "field 'ticketRuleBtn'", TextView.class);
    ruleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views need no listeners; plain View fields use the untyped lookup, since no
    // cast is needed.
    target.ticketCountText = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_count_text, "field 'ticketCountText'", TextView.class);
    target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.ticket_total_price_text, "field 'totalPriceText'", TextView.class);
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.rideDateContainer = Utils.findRequiredView(source, R.id.ride_date_container, "field 'rideDateContainer'");
    target.spcaView = Utils.findRequiredView(source, R.id.space_view, "field 'spcaView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views after unbinding.
    target.ticketBuyBtn = null;
    target.ticketRuleBtn = null;
    target.ticketCountText = null;
    target.totalPriceText = null;
    target.emptyContainer = null;
    target.mContentView = null;
    target.rideDateContainer = null;
    target.spcaView = null;

    // Listeners are removed so the views no longer reference the anonymous listeners, which
    // capture the target.
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
    ruleButtonView.setOnClickListener(null);
    ruleButtonView = null;

    this.target = null;
  }
}
