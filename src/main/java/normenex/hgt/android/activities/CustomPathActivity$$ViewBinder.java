/*
 * Binds CustomPathActivity's three text fields to their views and sends clicks on the three
 * chooser rows to its single onClick method. findRequiredView fails with the given description if
 * an id is absent, so the layout must contain all six ids.
 */
package normenex.hgt.android.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CustomPathActivity$$ViewBinder<T extends normenex.hgt.android.activities.CustomPathActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.dept_station_text, "field 'deptStationText'");
    target.deptStationText = finder.castView(view, normenex.hgt.android.R.id.dept_station_text, "field 'deptStationText'");
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.dest_station_text, "field 'destStationText'");
    target.destStationText = finder.castView(view, normenex.hgt.android.R.id.dest_station_text, "field 'destStationText'");
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.dept_time_text, "field 'deptTimeText'");
    target.deptTimeText = finder.castView(view, normenex.hgt.android.R.id.dept_time_text, "field 'deptTimeText'");
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.choose_dept_station, "method 'onClick'");
    ((android.view.View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.choose_dest_station, "method 'onClick'");
    ((android.view.View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, normenex.hgt.android.R.id.choose_dept_time, "method 'onClick'");
    ((android.view.View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.deptStationText = null;
    target.destStationText = null;
    target.deptTimeText = null;
  }
}
