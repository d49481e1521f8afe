/*
 * Connects StationPhotoDialog to its layout when ButterKnife binds it. bind looks up each required
 * view by id in the given source, stores it in the matching field of the target, and routes taps
 * on the map button and both arrows to the target's onClick; unbind clears those fields again.
 */
package normenex.hgt.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class StationPhotoDialog$$ViewBinder<T extends normenex.hgt.dialogs.StationPhotoDialog> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView does not hand back null; the description string names the field or method
   * that needs the view.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.station_name_text, "field 'stationNameText'");
    target.stationNameText = finder.castView(view, R.id.station_name_text, "field 'stationNameText'");
    view = (View) finder.findRequiredView(source, R.id.station_description_text, "field 'stationDescriptionText'");
    target.stationDescriptionText = finder.castView(view, R.id.station_description_text, "field 'stationDescriptionText'");
    view = (View) finder.findRequiredView(source, R.id.open_line_map_btn, "field 'openLineMapBtn' and method 'onClick'");
    target.openLineMapBtn = view;
    // Taps go through a debouncing listener, so onClick receives the tapped view and can switch on
    // its id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.action_forward, "field 'actionForward' and method 'onClick'");
    target.actionForward = finder.castView(view, R.id.action_forward, "field 'actionForward'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.action_next, "field 'actionNext' and method 'onClick'");
    target.actionNext = finder.castView(view, R.id.action_next, "field 'actionNext'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Called from onDestroy through ButterKnife.unbind so the screen no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.stationNameText = null;
    target.stationDescriptionText = null;
    target.openLineMapBtn = null;
    target.actionForward = null;
    target.actionNext = null;
  }
}
