/*
 * Binds BottomBarView's six view fields and sends clicks on both tab buttons to its onClick;
 * unbind undoes all of this. The two tab views are also kept in fields of their own. That lets
 * their click listeners be removed after the target's fields have been nulled.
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

public class BottomBarView_ViewBinding<T extends BottomBarView> implements Unbinder {
  protected T target;

  private View leftButtonView;
  private View rightButtonView;

  @UiThread
  public BottomBarView_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click route. castView then checks the type and
    // throws, naming the field, if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.bottom_bar_left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = Utils.castView(view, R.id.bottom_bar_left_button, "field 'leftButton'", TextView.class);
    leftButtonView = view;
    // DebouncingOnClickListener filters repeated taps in quick succession before doClick passes
    // the view to onClick, which tells the tabs apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.onClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_bar_right_button, "field 'rightButton' and method 'onClick'");
    target.rightButton = Utils.castView(view, R.id.bottom_bar_right_button, "field 'rightButton'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.onClick(p2);
      }
    });
    target.mitActionIcon = Utils.findRequiredViewAsType(source, R.id.mit_action_icon, "field 'mitActionIcon'", ImageView.class);
    target.mitActionText = Utils.findRequiredViewAsType(source, R.id.mit_action_text, "field 'mitActionText'", TextView.class);
    // These two are plain View fields, so no cast is needed.
    target.bottomBarContainer = Utils.findRequiredView(source, R.id.bottom_bar_container, "field 'bottomBarContainer'");
    target.actionButton = Utils.findRequiredView(source, R.id.bottom_bar_action_button, "field 'actionButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftButton = null;
    target.rightButton = null;
    target.mitActionIcon = null;
    target.mitActionText = null;
    target.bottomBarContainer = null;
    target.actionButton = null;

    // Removing the listeners drops their references to target, so the detached views no longer
    // hold the bar.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;

    this.target = null;
  }
}
