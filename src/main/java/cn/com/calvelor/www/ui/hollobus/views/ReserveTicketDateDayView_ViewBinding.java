/*
 * Connects ReserveTicketDateDayView's six annotated fields to views in its inflated layout through
 * ButterKnife, and clears them again. Every id is required and type-checked, so a missing or
 * mistyped view makes the constructor throw. After unbind the fields are null, which is why
 * updateSummary checks them before use.
 */
package cn.com.calvelor.www.ui.hollobus.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ReserveTicketDateDayView_ViewBinding<T extends ReserveTicketDateDayView> implements Unbinder {
    protected T target;

    @UiThread
    public ReserveTicketDateDayView_ViewBinding(T target, View source) {
        this.target = target;

        target.containerView = Utils.findRequiredViewAsType(source, R.id.date_day_container, "field 'containerView'", LinearLayout.class);
        target.dayofweekContainer = Utils.findRequiredViewAsType(source, R.id.dayofweek_container, "field 'dayofweekContainer'", LinearLayout.class);
        target.dayitemContainer = Utils.findRequiredViewAsType(source, R.id.dayitem_container, "field 'dayitemContainer'", LinearLayout.class);
        target.ticketCountText = Utils.findRequiredViewAsType(source, R.id.ticket_count_text, "field 'ticketCountText'", TextView.class);
        target.totalTicketPriceText = Utils.findRequiredViewAsType(source, R.id.total_ticket_price_text, "field 'totalTicketPriceText'", TextView.class);
        target.dayConfirmBtn = Utils.findRequiredViewAsType(source, R.id.select_day_confirm_btn, "field 'dayConfirmBtn'", TextView.class);
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the second call finds the target already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.containerView = null;
        target.dayofweekContainer = null;
        target.dayitemContainer = null;
        target.ticketCountText = null;
        target.totalTicketPriceText = null;
        target.dayConfirmBtn = null;

        // Clearing the target here is what arms the check above for any later call.
        this.target = null;
    }
}
