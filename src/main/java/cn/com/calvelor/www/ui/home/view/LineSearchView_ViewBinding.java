/*
 * Binds LineSearchView's container, its two name labels, its search button and its swap button,
 * and sends taps on the four clickable ones to its onClick. Each clickable view is also kept in a
 * field here, so unbind can remove its listener after the target's fields have been nulled. Every
 * view is found by id in the same source, so the order of the lookups does not matter.
 */
package cn.com.calvelor.www.ui.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class LineSearchView_ViewBinding<T extends LineSearchView> implements Unbinder {
  protected T target;

  private View departNameView;
  private View destNameView;
  private View searchButtonView;
  private View exchangeButtonView;

  @UiThread
  public LineSearchView_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The container is bound as a plain View and gets no click route from here.
    target.containerView = Utils.findRequiredView(source, R.id.search_container_view, "field 'containerView'");
    view = Utils.findRequiredView(source, R.id.depart_local_name, "field 'departLocalName' and method 'onClick'");
    target.departLocalName = Utils.castView(view, R.id.depart_local_name, "field 'departLocalName'", TextView.class);
    departNameView = view;
    // DebouncingOnClickListener filters repeated taps in quick succession. Every route calls the
    // same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.onClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.dest_local_name, "field 'destLocalName' and method 'onClick'");
    target.destLocalName = Utils.castView(view, R.id.dest_local_name, "field 'destLocalName'", TextView.class);
    destNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.onClick(p2);
      }
    });
    // castView requires the search button to be a TextView, matching the field type, or it throws
    // and names the field.
    view = Utils.findRequiredView(source, R.id.search_line_button, "field 'searchLineButton' and method 'onClick'");
    target.searchLineButton = Utils.castView(view, R.id.search_line_button, "field 'searchLineButton'", TextView.class);
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.onClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_button, "field 'exchangeBtn' and method 'onClick'");
    // The swap button must be an ImageView to match the exchangeBtn field.
    target.exchangeBtn = Utils.castView(view, R.id.exchange_button, "field 'exchangeBtn'", ImageView.class);
    exchangeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.onClick(p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.containerView = null;
    target.departLocalName = null;
    target.destLocalName = null;
    target.searchLineButton = null;
    target.exchangeBtn = null;

    // Removing the four listeners drops their references to target, so the old views no longer
    // hold the search view.
    departNameView.setOnClickListener(null);
    departNameView = null;
    destNameView.setOnClickListener(null);
    destNameView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    exchangeButtonView.setOnClickListener(null);
    exchangeButtonView = null;

    this.target = null;
  }
}
