/*
 * Binds the views of one line row to a LineHolder, looking the ids up in the row view passed as
 * source. The timetable text and the buy-ticket button are each stored as a field and also wired
 * to the holder's single onClick, which receives the clicked view. All nine ids must be present in
 * the row layout, or bind fails with the description of the missing one.
 */
package normenex.hgt.android.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LineListActivity$LineHolder$$ViewBinder<T extends normenex.hgt.android.activities.LineListActivity.LineHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.path_code_text, "field 'pathCodeText'");
    target.pathCodeText = finder.castView(view, normenex.hgt.android.R.id.path_code_text, "field 'pathCodeText'");
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.path_name_text, "field 'pathNameText'");
    target.pathNameText = finder.castView(view, normenex.hgt.android.R.id.path_name_text, "field 'pathNameText'");
    // This view serves as both a field and a click target, so its description names both. The same
    // view object is cast for the field and then given the listener.
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.path_timetable_text, "field 'pathTimetableText' and method 'onClick'");
    target.pathTimetableText = finder.castView(view, normenex.hgt.android.R.id.path_timetable_text, "field 'pathTimetableText'");
    ((android.view.View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.path_business_time, "field 'pathBusinessTime'");
    target.pathBusinessTime = finder.castView(view, normenex.hgt.android.R.id.path_business_time, "field 'pathBusinessTime'");
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.path_interval_time, "field 'pathIntervalTime'");
    target.pathIntervalTime = finder.castView(view, normenex.hgt.android.R.id.path_interval_time, "field 'pathIntervalTime'");
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.path_tikect_price, "field 'pathTicketPrice'");
    // The id keeps the spelling path_tikect_price while the field is pathTicketPrice; the id has
    // to match the layout exactly as it is spelled there.
    target.pathTicketPrice = finder.castView(view, normenex.hgt.android.R.id.path_tikect_price, "field 'pathTicketPrice'");
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.path_dest_text, "field 'pathDestText'");
    target.pathDestText = finder.castView(view, normenex.hgt.android.R.id.path_dest_text, "field 'pathDestText'");
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.path_buy_ticket_btn, "field 'pathBuyTicketBtn' and method 'onClick'");
    target.pathBuyTicketBtn = finder.castView(view, normenex.hgt.android.R.id.path_buy_ticket_btn, "field 'pathBuyTicketBtn'");
    ((android.view.View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.horizontalScrollView, "field 'hscrollView'");
    target.hscrollView = finder.castView(view, normenex.hgt.android.R.id.horizontalScrollView, "field 'hscrollView'");
  }

  @Override
  public void unbind(T target) {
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
