/*
 * Binds DisplaySearchLineActivity's annotated fields to views in the inflated layout and routes
 * clicks on the "display all lines" view to its onClick. The constructor does all the binding, and
 * unbind reverses it; unbind may be called only once.
 */
package cn.com.calvelor.www.ui.hollobus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class DisplaySearchLineActivity_ViewBinding<T extends DisplaySearchLineActivity> implements Unbinder {
  protected T target;

  private View displayAllLinesView;

  @UiThread
  public DisplaySearchLineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or has the wrong type, so a layout change
    // surfaces at bind time.
    target.searchLineRecyclerview = Utils.findRequiredViewAsType(source, R.id.hollobus_searchline_recyclerview, "field 'searchLineRecyclerview'", RecyclerView.class);
    target.searchlineEmptyview = Utils.findRequiredViewAsType(source, R.id.hollobus_searchline_emptyview, "field 'searchlineEmptyview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.display_all_lines, "field 'displayAllLines' and method 'onClick'");
    target.displayAllLines = Utils.castView(view, R.id.display_all_lines, "field 'displayAllLines'", TextView.class);
    // The view is kept so unbind can detach its click listener.
    displayAllLinesView = view;
    // A debouncing listener ignores rapid repeat taps, so the target's onClick does not start
    // BusLineActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target cleared and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchLineRecyclerview = null;
    target.searchlineEmptyview = null;
    target.displayAllLines = null;

    displayAllLinesView.setOnClickListener(null);
    displayAllLinesView = null;

    this.target = null;
  }
}
