/*
 * Sets the activity's @BindView fields to the views found by id under the given root view and
 * attaches the location button's click to the activity's onClick(). unbind() sets those fields
 * back to null and removes that click listener, and it may run only once per binding.
 */
package cn.com.calvelor.www.ui.common.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calvelor.www.R;

import com.baidu.mapapi.map.MapView;

public class PoiSearchActivity_ViewBinding<T extends PoiSearchActivity> implements Unbinder {
  protected T target;

  private View locationBtnView;

  @UiThread
  public PoiSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has another type, so the layout must contain all of these ids.
    target.backHomeBtnLayout = Utils.findRequiredViewAsType(source, R.id.action_home_layout, "field 'backHomeBtnLayout'", LinearLayout.class);
    target.searchKeyWordEdit = Utils.findRequiredViewAsType(source, R.id.search_key_word_edit, "field 'searchKeyWordEdit'", EditText.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.poi_finish_btn, "field 'finishBtn'", TextView.class);
    target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layoutMap'", FrameLayout.class);
    target.baiduMapView = Utils.findRequiredViewAsType(source, R.id.poi_baidu_map_view, "field 'baiduMapView'", MapView.class);
    // The view is kept in locationBtnView so that unbind() can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.poi_location_button, "field 'locationBtn' and method 'onClick'");
    target.locationBtn = Utils.castView(view, R.id.poi_location_button, "field 'locationBtn'", ImageButton.class);
    locationBtnView = view;
    // The click goes through ButterKnife's DebouncingOnClickListener before it reaches
    // target.onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickDelegate) {
        target.onClick();
      }
    });
    target.pointMark = Utils.findRequiredViewAsType(source, R.id.ic_point_mark, "field 'pointMark'", ImageView.class);
    target.poiSearchListContaoner = Utils.findRequiredViewAsType(source, R.id.layout_search_list, "field 'poiSearchListContaoner'", LinearLayout.class);
    target.poiNormalListlayout = Utils.findRequiredViewAsType(source, R.id.layout_normal_list, "field 'poiNormalListlayout'", LinearLayout.class);
    target.poiDisplayListView = Utils.findRequiredViewAsType(source, R.id.poi_display_list_view, "field 'poiDisplayListView'", ListView.class);
    target.poiSearchListView = Utils.findRequiredViewAsType(source, R.id.poi_search_list_view, "field 'poiSearchListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backHomeBtnLayout = null;
    target.searchKeyWordEdit = null;
    target.finishBtn = null;
    target.layoutMap = null;
    target.baiduMapView = null;
    target.locationBtn = null;
    target.pointMark = null;
    target.poiSearchListContaoner = null;
    target.poiNormalListlayout = null;
    target.poiDisplayListView = null;
    target.poiSearchListView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    locationBtnView.setOnClickListener(null);
    locationBtnView = null;

    this.target = null;
  }
}
