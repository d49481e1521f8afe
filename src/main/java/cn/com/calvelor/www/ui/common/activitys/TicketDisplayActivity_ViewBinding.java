/*
 * Binds the views of the ticket screen to fields of a TicketDisplayActivity and sends taps on the
 * cancel button to its onClick. Construction fails if a required view is missing or of the wrong
 * type. unbind clears the fields, detaches the cancel listener and may run only once.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class TicketDisplayActivity_ViewBinding<T extends TicketDisplayActivity> implements Unbinder {
  protected T target;

  private View viewCancelBtn;

  @UiThread
  public TicketDisplayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.shuttlebus_cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.shuttlebus_cancel_btn, "field 'cancelBtn'", TextView.class);
    // The cancel view is kept so that unbind can remove its listener, which captures target.
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pageContainer = Utils.findRequiredView(source, R.id.shuttle_page_container, "field 'pageContainer'");
    target.ticketViewpager = Utils.findRequiredViewAsType(source, R.id.shuttle_ticket_viewpager, "field 'ticketViewpager'", ViewPager.class);
    target.controllContainer = Utils.findRequiredView(source, R.id.ticket_controll_container, "field 'controllContainer'");
    target.title = Utils.findRequiredViewAsType(source, R.id.display_ticket_title, "field 'title'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again after the target is cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelBtn = null;
    target.pageContainer = null;
    target.ticketViewpager = null;
    target.controllContainer = null;
    target.title = null;

    // The listener is detached before the reference is dropped; otherwise the view would still
    // hold the activity through the anonymous listener.
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;

    this.target = null;
  }
}
