/*
 * Binds seven fields of the line info fragment to views found by id, and puts a click listener on
 * the line info layout that calls the fragment's onClick. unbind clears the fields, detaches that
 * listener and drops the target. It may run only once, because a second call finds target null and
 * throws IllegalStateException.
 */
package cn.com.calvelor.www.ui.hollobus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.halo.uiview.expandableView.ExpandableLayout;

public class ReserveTicketLineInfoFragment_ViewBinding<T extends ReserveTicketLineInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener installed here; the fragment has no field
   * for this view.
   */
  private View layoutLineInfo;

  @UiThread
  public ReserveTicketLineInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lineCodeText = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_line_code, "field 'lineCodeText'", TextView.class);
    target.lienNameText = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_line_name, "field 'lienNameText'", TextView.class);
    target.unitPriceText = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_unit_price, "field 'unitPriceText'", TextView.class);
    target.showLineStations = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_show_line_stations, "field 'showLineStations'", ImageView.class);
    target.animContainer = Utils.findRequiredViewAsType(source, R.id.line_station_anim_container, "field 'animContainer'", ExpandableLayout.class);
    target.stationListContainer = Utils.findRequiredViewAsType(source, R.id.line_station_list_container, "field 'stationListContainer'", LinearLayout.class);
    target.ticketInfoContainer = Utils.findRequiredViewAsType(source, R.id.reserve_ticket_info_container, "field 'ticketInfoContainer'", LinearLayout.class);
    // Looked up as required, so a layout without this id fails at bind time with a message naming
    // the onClick method.
    view = Utils.findRequiredView(source, R.id.layout_line_info, "method 'onClick'");
    layoutLineInfo = view;
    // Clicks go through DebouncingOnClickListener, so a rapid second click is dropped before it
    // reaches the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineCodeText = null;
    target.lienNameText = null;
    target.unitPriceText = null;
    target.showLineStations = null;
    target.animContainer = null;
    target.stationListContainer = null;
    target.ticketInfoContainer = null;

    // Detaching the listener stops the view from holding an anonymous listener that still
    // references the target.
    layoutLineInfo.setOnClickListener(null);
    layoutLineInfo = null;

    this.target = null;
  }
}
