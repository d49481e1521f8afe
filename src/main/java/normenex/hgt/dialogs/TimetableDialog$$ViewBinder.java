/*
 * Binds TimetableDialog's five annotated views by id, failing with the quoted description when one
 * is missing and casting the typed ones to their field types. Only the finish button is wired to
 * onClick, through ButterKnife's debouncing listener. unbind clears all five fields; the dialog
 * calls it from onDestroy.
 */
package normenex.hgt.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;

public class TimetableDialog$$ViewBinder<T extends TimetableDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.table_container, "field 'tableContainer'");
    // tableContainer is a plain View field, so it is assigned without a cast.
    target.tableContainer = view;
    view = finder.findRequiredView(source, R.id.panel_title, "field 'panelTitle'");
    target.panelTitle = finder.castView(view, R.id.panel_title, "field 'panelTitle'");
    view = finder.findRequiredView(source, R.id.dialog_cancel, "field 'diaCancel'");
    target.diaCancel = finder.castView(view, R.id.dialog_cancel, "field 'diaCancel'");
    view = finder.findRequiredView(source, R.id.dialog_finish, "field 'diaFinish' and method 'onClick'");
    target.diaFinish = finder.castView(view, R.id.dialog_finish, "field 'diaFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bus_time_grid, "field 'tableGrid'");
    target.tableGrid = finder.castView(view, R.id.bus_time_grid, "field 'tableGrid'");
  }

  @Override public void unbind(T target) {
    target.tableContainer = null;
    target.panelTitle = null;
    target.diaCancel = null;
    target.diaFinish = null;
    target.tableGrid = null;
  }
}
