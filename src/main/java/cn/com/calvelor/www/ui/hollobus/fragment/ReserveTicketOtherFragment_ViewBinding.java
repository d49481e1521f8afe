/*
 * Connects ReserveTicketOtherFragment's annotated fields to views in an inflated layout through
 * ButterKnife, and disconnects them again. The constructor looks up each id in source and writes
 * straight into the fragment's package-private fields. unbind sets the same fields back to null
 * and drops the target, so the fragment must not touch these views after unbinding.
 */
package cn.com.calvelor.www.ui.hollobus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ReserveTicketOtherFragment_ViewBinding<T extends ReserveTicketOtherFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ReserveTicketOtherFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Fields declared as TextView or LinearLayout are looked up with a type check, while the
        // plain View fields below use findRequiredView with no cast. The quoted field name goes
        // into the error ButterKnife raises when an id is missing from the layout.
        target.shiftHorlist = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_shift_horlist, "field 'shiftHorlist'", LinearLayout.class);
        target.shiftMore = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_shift_more, "field 'shiftMore'", TextView.class);
        target.seatText = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_seate_text, "field 'seatText'", TextView.class);
        target.departText = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_depart_text, "field 'departText'", TextView.class);
        target.destText = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_dest_text, "field 'destText'", TextView.class);
        target.dateText = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_date_text, "field 'dateText'", TextView.class);
        target.chooseSeatBtn = Utils.findRequiredView(source, R.id.reserve_ticket_choose_seat, "field 'chooseSeatBtn'");
        target.chooseDepartBtn = Utils.findRequiredView(source, R.id.reserve_ticket_departure, "field 'chooseDepartBtn'");
        target.chooseDestBtn = Utils.findRequiredView(source, R.id.reserve_ticket_destination, "field 'chooseDestBtn'");
        target.chooseDateBtn = Utils.findRequiredView(source, R.id.reserve_ticket_date_view, "field 'chooseDateBtn'");
        target.reserveOtherContainer = Utils.findRequiredView(source, R.id.reserve_other_container, "field 'reserveOtherContainer'");
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        // A binding can be cleared only once; a second unbind throws rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.shiftHorlist = null;
        target.shiftMore = null;
        target.seatText = null;
        target.departText = null;
        target.destText = null;
        target.dateText = null;
        target.chooseSeatBtn = null;
        target.chooseDepartBtn = null;
        target.chooseDestBtn = null;
        target.chooseDateBtn = null;
        target.reserveOtherContainer = null;

        // Dropping the target is what makes any later unbind call hit the check above.
        this.target = null;
    }
}
