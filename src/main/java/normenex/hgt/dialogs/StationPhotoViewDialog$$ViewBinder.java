/*
 * Binds StationPhotoViewDialog's annotated fields. bind looks up each view by id in the source,
 * fails with the quoted field description when a view is missing, casts it to the field's type and
 * assigns it to the target. The map button and both arrows also get click listeners that forward
 * to the dialog's single onClick, which switches on the view id. unbind nulls the same five
 * fields; the dialog calls it from onDestroy.
 */
package normenex.hgt.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;

public class StationPhotoViewDialog$$ViewBinder<T extends StationPhotoViewDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.station_name_text, "field 'stationNameText'");
    target.stationNameText = finder.castView(view, R.id.station_name_text, "field 'stationNameText'");
    view = finder.findRequiredView(source, R.id.station_description_text, "field 'stationDescriptionText'");
    target.stationDescriptionText = finder.castView(view, R.id.station_description_text, "field 'stationDescriptionText'");
    view = finder.findRequiredView(source, R.id.open_line_map_btn, "field 'openLineMapBtn' and method 'onClick'");
    // openLineMapBtn is declared as a plain View, so it is assigned without a cast.
    target.openLineMapBtn = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_forward, "field 'actionForward' and method 'onClick'");
    target.actionForward = finder.castView(view, R.id.action_forward, "field 'actionForward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_next, "field 'actionNext' and method 'onClick'");
    target.actionNext = finder.castView(view, R.id.action_next, "field 'actionNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.stationNameText = null;
    target.stationDescriptionText = null;
    target.openLineMapBtn = null;
    target.actionForward = null;
    target.actionNext = null;
  }
}
