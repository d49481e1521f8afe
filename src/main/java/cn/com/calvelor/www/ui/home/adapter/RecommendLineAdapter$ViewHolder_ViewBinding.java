/*
 * Wires the row views of a RecommendLineAdapter.ViewHolder from an inflated row layout and clears
 * them again. The constructor looks up each required view by id and assigns it into the holder's
 * package-visible fields, failing if a view is missing or has the wrong type. unbind nulls those
 * fields and then the target, so it can succeed only once per binding.
 */
package cn.com.calvelor.www.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class RecommendLineAdapter$ViewHolder_ViewBinding<T extends RecommendLineAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendLineAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.lineCode = Utils.findRequiredViewAsType(source, R.id.line_code, "field 'lineCode'", TextView.class);
    target.lineName = Utils.findRequiredViewAsType(source, R.id.line_name, "field 'lineName'", TextView.class);
    target.departTime = Utils.findRequiredViewAsType(source, R.id.depart_time, "field 'departTime'", TextView.class);
    target.buyTicketBtn = Utils.findRequiredViewAsType(source, R.id.buy_ticket_button, "field 'buyTicketBtn'", TextView.class);
    // top_line_view is stored as a plain View, so it is not cast to any widget type.
    target.topLineView = Utils.findRequiredView(source, R.id.top_line_view, "field 'topLineView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineCode = null;
    target.lineName = null;
    target.departTime = null;
    target.buyTicketBtn = null;
    target.topLineView = null;

    this.target = null;
  }
}
