/*
 * Connects the views of BusTimeChooseDialog's layout to its annotated fields and sends clicks on
 * the cancel and finish views to its onClick method. bind looks up each required view in source,
 * casts it where the field type needs it and stores it on the target. unbind clears those fields
 * again; the dialog calls it from onDestroy through ButterKnife.unbind. The fields are
 * package-private, so this class in the same package can assign them directly.
 */
package normenex.hgt.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;

import lib.framework.hollo.widgets.tables.MyGridView;

public class BusTimeChooseDialog$$ViewBinder<T extends BusTimeChooseDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, and the text passed with it
   * names the field, and method if any, in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.table_container, "field 'tableContainer'");
    target.tableContainer = view;
    view = finder.findRequiredView(source, R.id.dialog_cancel, "field 'diaCancel' and method 'onClick'");
    target.diaCancel = finder.castView(view, R.id.dialog_cancel, "field 'diaCancel'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialog_finish, "field 'diaFinish' and method 'onClick'");
    target.diaFinish = finder.castView(view, R.id.dialog_finish, "field 'diaFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bus_time_grid, "field 'tableGrid'");
    target.tableGrid = finder.castView(view, R.id.bus_time_grid, "field 'tableGrid'");
  }

  /**
   * Clears every bound view so the activity no longer holds them after it is destroyed.
   */
  @Override public void unbind(T target) {
    target.tableContainer = null;
    target.diaCancel = null;
    target.diaFinish = null;
    target.tableGrid = null;
  }
}
