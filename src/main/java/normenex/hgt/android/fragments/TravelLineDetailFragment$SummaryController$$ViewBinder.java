/*
 * Connects the travel line summary views to a SummaryController. bind looks up each view by ID in
 * the source and stores it, cast to the field's type, in the matching field. It also routes clicks
 * on the toggle row to onToggleClick. bind must run before the controller touches any of these
 * fields. unbind clears the fields so the controller no longer holds the views.
 */
package normenex.hgt.android.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;

public class TravelLineDetailFragment$SummaryController$$ViewBinder<T extends TravelLineDetailFragment.SummaryController> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once, with the quoted field name in its message, when the source
    // has no view with this ID, so a layout missing any of these IDs cannot be bound at all.
    view = finder.findRequiredView(source, R.id.travel_line_detail_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.travel_line_detail_title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.travel_line_detail_event_date, "field 'eventDateText'");
    target.eventDateText = finder.castView(view, R.id.travel_line_detail_event_date, "field 'eventDateText'");
    view = finder.findRequiredView(source, R.id.travel_line_detail_declaration, "field 'declarationText'");
    target.declarationText = finder.castView(view, R.id.travel_line_detail_declaration, "field 'declarationText'");
    view = finder.findRequiredView(source, R.id.travel_line_detail_dept_at, "field 'deptAtText'");
    target.deptAtText = finder.castView(view, R.id.travel_line_detail_dept_at, "field 'deptAtText'");
    view = finder.findRequiredView(source, R.id.travel_line_detail_desc, "field 'descText'");
    target.descText = finder.castView(view, R.id.travel_line_detail_desc, "field 'descText'");
    view = finder.findRequiredView(source, R.id.travel_line_detail_fee_desc, "field 'feeDescText'");
    target.feeDescText = finder.castView(view, R.id.travel_line_detail_fee_desc, "field 'feeDescText'");
    view = finder.findRequiredView(source, R.id.travel_line_detail_origin_price, "field 'originPriceText'");
    target.originPriceText = finder.castView(view, R.id.travel_line_detail_origin_price, "field 'originPriceText'");
    view = finder.findRequiredView(source, R.id.travel_line_detail_normenex_price, "field 'normenexPriceText'");
    target.normenexPriceText = finder.castView(view, R.id.travel_line_detail_normenex_price, "field 'normenexPriceText'");
    view = finder.findRequiredView(source, R.id.travel_line_detail_vip_price, "field 'vipPriceText'");
    target.vipPriceText = finder.castView(view, R.id.travel_line_detail_vip_price, "field 'vipPriceText'");
    view = finder.findRequiredView(source, R.id.travel_line_detail_kid_price, "field 'kidPriceText'");
    target.kidPriceText = finder.castView(view, R.id.travel_line_detail_kid_price, "field 'kidPriceText'");
    view = finder.findRequiredView(source, R.id.travel_line_detail_partner, "field 'partnerText'");
    target.partnerText = finder.castView(view, R.id.travel_line_detail_partner, "field 'partnerText'");
    view = finder.findRequiredView(source, R.id.travel_line_detail_notice, "field 'noticeText'");
    target.noticeText = finder.castView(view, R.id.travel_line_detail_notice, "field 'noticeText'");
    view = finder.findRequiredView(source, R.id.travel_line_detail_assistant, "field 'assistantText'");
    target.assistantText = finder.castView(view, R.id.travel_line_detail_assistant, "field 'assistantText'");
    view = finder.findRequiredView(source, R.id.travel_line_detail_toggle_flag, "field 'toggleCheckBox'");
    target.toggleCheckBox = finder.castView(view, R.id.travel_line_detail_toggle_flag, "field 'toggleCheckBox'");
    // The container is kept as a plain View and not cast, since the controller only needs View
    // methods on it.
    view = finder.findRequiredView(source, R.id.travel_line_detail_other_container, "field 'otherContainerView'");
    target.otherContainerView = view;
    // The toggle row is looked up only to attach its click listener. No field keeps it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.travel_line_detail_toggle, "method 'onToggleClick'");
    // DebouncingOnClickListener drops further clicks until the current click has been handled, so
    // a quick double tap calls onToggleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleClick(p0);
      }
    });
  }

  /**
   * Nulls only the fields set in bind. The listener on the toggle row stays on that view, which
   * still refers to the target.
   */
  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.eventDateText = null;
    target.declarationText = null;
    target.deptAtText = null;
    target.descText = null;
    target.feeDescText = null;
    target.originPriceText = null;
    target.normenexPriceText = null;
    target.vipPriceText = null;
    target.kidPriceText = null;
    target.partnerText = null;
    target.noticeText = null;
    target.assistantText = null;
    target.toggleCheckBox = null;
    target.otherContainerView = null;
  }
}
