/*
 * Binds the fifteen views of one ticket list row onto the fields of a
 * TicketListActivity.ItemHolder, and clears them again. bind looks up each view by id in the given
 * source through the ButterKnife Finder and assigns it to the matching field. unbind sets every
 * one of those fields back to null. The row carries two parallel sets of views, a "disabled" set
 * and a normal set, plus refund and show buttons, so the holder can fill whichever container
 * applies. bind must run before the holder touches any field, and after unbind every field is null
 * again.
 */
package normenex.hgt.android.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class TicketListActivity$ItemHolder$$ViewBinder<T extends TicketListActivity.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both container views are kept as plain View, so they are assigned without a cast, unlike the
    // text and button fields.
    view = finder.findRequiredView(source, R.id.item_ticket_disabled, "field 'disabledContainerView'");
    target.disabledContainerView = view;
    view = finder.findRequiredView(source, R.id.line_code_text_disabled, "field 'disabledLineCodeText'");
    target.disabledLineCodeText = finder.castView(view, R.id.line_code_text_disabled, "field 'disabledLineCodeText'");
    view = finder.findRequiredView(source, R.id.line_name_text_disabled, "field 'disabledLineNameText'");
    target.disabledLineNameText = finder.castView(view, R.id.line_name_text_disabled, "field 'disabledLineNameText'");
    view = finder.findRequiredView(source, R.id.depart_time_text_disabled, "field 'disabledDepartTimeText'");
    target.disabledDepartTimeText = finder.castView(view, R.id.depart_time_text_disabled, "field 'disabledDepartTimeText'");
    view = finder.findRequiredView(source, R.id.depart_station_text_disabled, "field 'disabledDepartStationText'");
    target.disabledDepartStationText = finder.castView(view, R.id.depart_station_text_disabled, "field 'disabledDepartStationText'");
    view = finder.findRequiredView(source, R.id.depart_seat_text_disabled, "field 'disabledDepartSeatText'");
    target.disabledDepartSeatText = finder.castView(view, R.id.depart_seat_text_disabled, "field 'disabledDepartSeatText'");
    // The state label exists only in the disabled set; the normal set has no counterpart for it.
    view = finder.findRequiredView(source, R.id.disable_ticket_state, "field 'disableTicketDisableState'");
    target.disableTicketDisableState = finder.castView(view, R.id.disable_ticket_state, "field 'disableTicketDisableState'");
    // The normal set starts here and mirrors the disabled set id for id, without the "_disabled"
    // suffix.
    view = finder.findRequiredView(source, R.id.item_ticket, "field 'itemContainerView'");
    target.itemContainerView = view;
    view = finder.findRequiredView(source, R.id.line_code_text, "field 'lineCodeText'");
    target.lineCodeText = finder.castView(view, R.id.line_code_text, "field 'lineCodeText'");
    view = finder.findRequiredView(source, R.id.line_name_text, "field 'lineNameText'");
    target.lineNameText = finder.castView(view, R.id.line_name_text, "field 'lineNameText'");
    view = finder.findRequiredView(source, R.id.depart_time_text, "field 'departTimeText'");
    target.departTimeText = finder.castView(view, R.id.depart_time_text, "field 'departTimeText'");
    view = finder.findRequiredView(source, R.id.depart_station_text, "field 'departStationText'");
    target.departStationText = finder.castView(view, R.id.depart_station_text, "field 'departStationText'");
    view = finder.findRequiredView(source, R.id.depart_seat_text, "field 'departSeatText'");
    target.departSeatText = finder.castView(view, R.id.depart_seat_text, "field 'departSeatText'");
    // The two action buttons belong only to the normal set.
    view = finder.findRequiredView(source, R.id.refund_ticket_btn, "field 'refundTicketBtn'");
    target.refundTicketBtn = finder.castView(view, R.id.refund_ticket_btn, "field 'refundTicketBtn'");
    view = finder.findRequiredView(source, R.id.show_ticket_btn, "field 'showTicketBtn'");
    target.showTicketBtn = finder.castView(view, R.id.show_ticket_btn, "field 'showTicketBtn'");
  }

  @Override
  public void unbind(T target) {
    target.disabledContainerView = null;
    target.disabledLineCodeText = null;
    target.disabledLineNameText = null;
    target.disabledDepartTimeText = null;
    target.disabledDepartStationText = null;
    target.disabledDepartSeatText = null;
    target.disableTicketDisableState = null;
    target.itemContainerView = null;
    target.lineCodeText = null;
    target.lineNameText = null;
    target.departTimeText = null;
    target.departStationText = null;
    target.departSeatText = null;
    target.refundTicketBtn = null;
    target.showTicketBtn = null;
  }
}
