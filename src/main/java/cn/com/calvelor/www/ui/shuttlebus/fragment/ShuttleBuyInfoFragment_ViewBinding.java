/*
 * Connects ShuttleBuyInfoFragment's annotated fields to its layout's views. Clicks on both the
 * minus and the plus button go to the single onClick method, which tells them apart by view id.
 * All lookups happen once, in the constructor. unbind clears the fields and listeners, and any
 * later unbind call throws.
 */
package cn.com.calvelor.www.ui.shuttlebus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class ShuttleBuyInfoFragment_ViewBinding<T extends ShuttleBuyInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Both button views are held apart from the fragment's fields so unbind can still remove their
   * listeners after those fields are set to null.
   */
  private View reduceBtnView;

  private View increaseBtnView;

  @UiThread
  public ShuttleBuyInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.buyLineText = Utils.findRequiredViewAsType(source, R.id.buy_ticket_line, "field 'buyLineText'", TextView.class);
    target.buyDateText = Utils.findRequiredViewAsType(source, R.id.buy_ticket_date, "field 'buyDateText'", TextView.class);
    target.buyDestText = Utils.findRequiredViewAsType(source, R.id.buy_ticket_dest_text, "field 'buyDestText'", TextView.class);
    target.buyTicketPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'buyTicketPrice'", TextView.class);
    // A missing id or a view of the wrong type throws here, at bind time.
    view = Utils.findRequiredView(source, R.id.buy_count_reduce_btn, "field 'countReduceBtn' and method 'onClick'");
    target.countReduceBtn = Utils.castView(view, R.id.buy_count_reduce_btn, "field 'countReduceBtn'", TextView.class);
    reduceBtnView = view;
    // Debouncing ignores a click that arrives before the previous click's re-enable step has run
    // on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_count_increase_btn, "field 'countIncreaseBtn' and method 'onClick'");
    target.countIncreaseBtn = Utils.castView(view, R.id.buy_count_increase_btn, "field 'countIncreaseBtn'", TextView.class);
    increaseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.buyCountText = Utils.findRequiredViewAsType(source, R.id.buy_count_text, "field 'buyCountText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; target is set to null only at the very end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buyLineText = null;
    target.buyDateText = null;
    target.buyDestText = null;
    target.buyTicketPrice = null;
    target.countReduceBtn = null;
    target.countIncreaseBtn = null;
    target.buyCountText = null;

    // Listeners are detached after the fields are cleared, using the views saved in the
    // constructor.
    reduceBtnView.setOnClickListener(null);
    reduceBtnView = null;
    increaseBtnView.setOnClickListener(null);
    increaseBtnView = null;

    this.target = null;
  }
}
