/*
 * Binds TitleBarFragment's annotated fields to views by id and clears them again. The constructor
 * looks each view up in the given source view and assigns it to the fragment's package-visible
 * field. unbind nulls those fields and drops the target, so a second unbind fails instead of
 * silently doing nothing.
 */
package cn.com.calvelor.www.ui.common.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.ui.common.badge.BadgeView;

public class TitleBarFragment_ViewBinding<T extends TitleBarFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TitleBarFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from source or the view is not of the given
    // class. The quoted field name appears in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.actionHome = Utils.findRequiredViewAsType(source, R.id.action_home, "field 'actionHome'", TextView.class);
    target.actionMenu = Utils.findRequiredViewAsType(source, R.id.action_menu, "field 'actionMenu'", TextView.class);
    // The fields typed as plain View need no cast, so they use the untyped lookup.
    target.actionHomeView = Utils.findRequiredView(source, R.id.action_home_layout, "field 'actionHomeView'");
    target.actionMenuView = Utils.findRequiredView(source, R.id.action_menu_layout, "field 'actionMenuView'");
    target.titleBarContainer = Utils.findRequiredView(source, R.id.title_bar_contianer, "field 'titleBarContainer'");
    target.menuBadge = Utils.findRequiredViewAsType(source, R.id.menu_badge, "field 'menuBadge'", BadgeView.class);
    target.menuIcon = Utils.findRequiredViewAsType(source, R.id.action_menu_icon, "field 'menuIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of each unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.actionHome = null;
    target.actionMenu = null;
    target.actionHomeView = null;
    target.actionMenuView = null;
    target.titleBarContainer = null;
    target.menuBadge = null;
    target.menuIcon = null;

    // Dropping the reference marks these bindings as used up.
    this.target = null;
  }
}
