/*
 * Binds the six view fields of a RidePageFragment to views found by id in the given root view and
 * clears them on unbind. findRequiredViewAsType checks that each id is present with the expected
 * type, so a layout missing one of them fails as soon as it is bound. unbind works only once; a
 * second call throws IllegalStateException.
 */
package cn.com.calvelor.www.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.baidu.mapapi.map.MapView;

public class RidePageFragment_ViewBinding<T extends RidePageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RidePageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBarContainer = Utils.findRequiredViewAsType(source, R.id.ride_title_container, "field 'titleBarContainer'", FrameLayout.class);
    target.tabBarContainer = Utils.findRequiredViewAsType(source, R.id.ride_tab_bar_container, "field 'tabBarContainer'", FrameLayout.class);
    target.tabContentContainer = Utils.findRequiredViewAsType(source, R.id.tab_content_container, "field 'tabContentContainer'", FrameLayout.class);
    target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.main_mapview_container, "field 'mapViewContainer'", FrameLayout.class);
    target.baiduMapView = Utils.findRequiredViewAsType(source, R.id.main_baidu_mapview, "field 'baiduMapView'", MapView.class);
    target.locationBtn = Utils.findRequiredViewAsType(source, R.id.location_button, "field 'locationBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from holding its old views, the map view among them,
    // after unbind.
    target.titleBarContainer = null;
    target.tabBarContainer = null;
    target.tabContentContainer = null;
    target.mapViewContainer = null;
    target.baiduMapView = null;
    target.locationBtn = null;

    this.target = null;
  }
}
