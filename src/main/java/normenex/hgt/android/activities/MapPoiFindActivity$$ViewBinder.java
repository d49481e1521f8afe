/*
 * Looks up six views by resource id in the source and assigns them, cast to their field types,
 * onto fields of a MapPoiFindActivity. unbind clears the same six fields to null.
 */
package normenex.hgt.android.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;

import normenex.hgt.android.R;

public class MapPoiFindActivity$$ViewBinder<T extends MapPoiFindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an error naming the field when the id is absent from source,
    // so every id here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.mMapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mMapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.etMLCityPoi, "field 'etMLCityPoi'");
    target.etMLCityPoi = finder.castView(view, R.id.etMLCityPoi, "field 'etMLCityPoi'");
    view = finder.findRequiredView(source, R.id.llMLMain, "field 'llMLMain'");
    target.llMLMain = finder.castView(view, R.id.llMLMain, "field 'llMLMain'");
    // Field name and id differ here: the list with id lvPoiList goes to lvAroundPoi, and on the
    // next pair lvMLCityPoi goes to lvSearchPoi.
    view = finder.findRequiredView(source, R.id.lvPoiList, "field 'lvAroundPoi'");
    target.lvAroundPoi = finder.castView(view, R.id.lvPoiList, "field 'lvAroundPoi'");
    view = finder.findRequiredView(source, R.id.lvMLCityPoi, "field 'lvSearchPoi'");
    target.lvSearchPoi = finder.castView(view, R.id.lvMLCityPoi, "field 'lvSearchPoi'");
    view = finder.findRequiredView(source, R.id.ibMLLocate, "field 'ibMLLocate'");
    target.ibMLLocate = finder.castView(view, R.id.ibMLLocate, "field 'ibMLLocate'");
  }

  /**
   * Nulls exactly the fields set by bind so the activity drops its view references. No view itself
   * is touched.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.etMLCityPoi = null;
    target.llMLMain = null;
    target.lvAroundPoi = null;
    target.lvSearchPoi = null;
    target.ibMLLocate = null;
  }
}
