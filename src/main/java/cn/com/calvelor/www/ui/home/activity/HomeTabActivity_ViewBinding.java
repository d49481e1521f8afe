/*
 * Binds HomeTabActivity's three LinearLayout containers by id when constructed, and sets them back
 * to null on unbind.
 */
package cn.com.calvelor.www.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

public class HomeTabActivity_ViewBinding<T extends HomeTabActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeTabActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a LinearLayout; the
    // quoted field name is used in that error.
    target.ridePageContentView = Utils.findRequiredViewAsType(source, R.id.ride_page_content_view, "field 'ridePageContentView'", LinearLayout.class);
    target.profilePageContentView = Utils.findRequiredViewAsType(source, R.id.profile_page_content_view, "field 'profilePageContentView'", LinearLayout.class);
    target.bottomBarContainer = Utils.findRequiredViewAsType(source, R.id.bottom_bar_container_view, "field 'bottomBarContainer'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ridePageContentView = null;
    target.profilePageContentView = null;
    target.bottomBarContainer = null;

    this.target = null;
  }
}
