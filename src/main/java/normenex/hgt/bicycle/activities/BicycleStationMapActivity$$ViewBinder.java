/*
 * Binds the map activity's MapView and locate button from the layout by id, casting each to its
 * field type, and unbind sets both fields back to null.
 */
package normenex.hgt.bicycle.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;

import normenex.hgt.android.R;

public class BicycleStationMapActivity$$ViewBinder<T extends BicycleStationMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // bind must run before the activity uses mMapview, since onCreate calls mMapview.onCreate and
    // getMap right after binding.
    view = finder.findRequiredView(source, R.id.bk_location_map_view, "field 'mMapview'");
    target.mMapview = finder.castView(view, R.id.bk_location_map_view, "field 'mMapview'");
    view = finder.findRequiredView(source, R.id.action_location, "field 'actionLocation'");
    target.actionLocation = finder.castView(view, R.id.action_location, "field 'actionLocation'");
  }

  @Override public void unbind(T target) {
    target.mMapview = null;
    target.actionLocation = null;
  }
}
