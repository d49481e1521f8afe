/*
 * ButterKnife binder for BicycleMapMarkerModule. bind looks up each required TextView by id in the
 * source and assigns it to the module's matching field, and unbind nulls those same four fields.
 * findRequiredView fails when an id is missing, and the quoted field name goes into its message.
 */
package normenex.hgt.bicycle.modules;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class BicycleMapMarkerModule$$ViewBinder<T extends BicycleMapMarkerModule> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.info_title, "field 'infoTitleText'");
    target.infoTitleText = (TextView) finder.castView(view, R.id.info_title, "field 'infoTitleText'");
    view = (View) finder.findRequiredView(source, R.id.info_msg, "field 'infoMsgText'");
    target.infoMsgText = (TextView) finder.castView(view, R.id.info_msg, "field 'infoMsgText'");
    view = (View) finder.findRequiredView(source, R.id.info_action, "field 'infoAction'");
    target.infoAction = (TextView) finder.castView(view, R.id.info_action, "field 'infoAction'");
    // The field name infoDistane is kept exactly as the module declares it.
    view = (View) finder.findRequiredView(source, R.id.station_distance, "field 'infoDistane'");
    target.infoDistane = (TextView) finder.castView(view, R.id.station_distance, "field 'infoDistane'");
  }

  @Override public void unbind(T target) {
    target.infoTitleText = null;
    target.infoMsgText = null;
    target.infoAction = null;
    target.infoDistane = null;
  }
}
