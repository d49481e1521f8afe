/*
 * Wires the views of one LineHolder to its fields and clears them on unbind. bind looks up each
 * required id in source and casts it to the field's type. The timetable text and the buy-ticket
 * button also get a debounced click listener. Both listeners forward to the holder's single
 * onClick, which receives the clicked view as its argument. unbind nulls every field but leaves
 * the click listeners on the views.
 */
package normenex.hgt.android.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;

public class LineSearchedListActivity$LineHolder$$ViewBinder<T extends normenex.hgt.android.activities.LineSearchedListActivity.LineHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line_scroll_view, "field 'lineScrollView'");
    target.lineScrollView = finder.castView(view, R.id.line_scroll_view, "field 'lineScrollView'");
    view = finder.findRequiredView(source, R.id.path_code_text, "field 'pathCodeText'");
    target.pathCodeText = finder.castView(view, R.id.path_code_text, "field 'pathCodeText'");
    view = finder.findRequiredView(source, R.id.path_name_text, "field 'pathNameText'");
    target.pathNameText = finder.castView(view, R.id.path_name_text, "field 'pathNameText'");
    // This description names both the field and the method because this view serves both. It is
    // the text used in the failure raised when the id is missing.
    view = finder.findRequiredView(source, R.id.path_timetable_text, "field 'pathTimetableText' and method 'onClick'");
    target.pathTimetableText = finder.castView(view, R.id.path_timetable_text, "field 'pathTimetableText'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.path_business_time, "field 'pathBusinessTime'");
    target.pathBusinessTime = finder.castView(view, R.id.path_business_time, "field 'pathBusinessTime'");
    view = finder.findRequiredView(source, R.id.path_interval_time, "field 'pathIntervalTime'");
    target.pathIntervalTime = finder.castView(view, R.id.path_interval_time, "field 'pathIntervalTime'");
    view = finder.findRequiredView(source, R.id.path_tikect_price, "field 'pathTicketPrice'");
    target.pathTicketPrice = finder.castView(view, R.id.path_tikect_price, "field 'pathTicketPrice'");
    view = finder.findRequiredView(source, R.id.path_dest_text, "field 'pathDestText'");
    target.pathDestText = finder.castView(view, R.id.path_dest_text, "field 'pathDestText'");
    view = finder.findRequiredView(source, R.id.path_buy_ticket_btn, "field 'pathBuyTicketBtn' and method 'onClick'");
    target.pathBuyTicketBtn = finder.castView(view, R.id.path_buy_ticket_btn, "field 'pathBuyTicketBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.horizontalScrollView, "field 'hscrollView'");
    target.hscrollView = finder.castView(view, R.id.horizontalScrollView, "field 'hscrollView'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled. The views keep their listeners, which still capture target.
    target.lineScrollView = null;
    target.pathCodeText = null;
    target.pathNameText = null;
    target.pathTimetableText = null;
    target.pathBusinessTime = null;
    target.pathIntervalTime = null;
    target.pathTicketPrice = null;
    target.pathDestText = null;
    target.pathBuyTicketBtn = null;
    target.hscrollView = null;
  }
}
