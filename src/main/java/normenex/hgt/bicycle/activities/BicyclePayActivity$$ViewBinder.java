/*
 * Binds BicyclePayActivity's four TextView fields by view id when ButterKnife.bind runs, and
 * clears them on unbind. The pay button also gets a debouncing click listener that forwards to the
 * activity's onClick. Those fields and onClick cannot be private, because this class assigns and
 * calls them directly.
 */
package normenex.hgt.bicycle.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;

public class BicyclePayActivity$$ViewBinder<T extends normenex.hgt.bicycle.activities.BicyclePayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and names the field in its
    // message.
    view = finder.findRequiredView(source, R.id.put_bike_time, "field 'putBikeTime'");
    target.putBikeTime = finder.castView(view, R.id.put_bike_time, "field 'putBikeTime'");
    view = finder.findRequiredView(source, R.id.use_bike_time, "field 'useBikeTime'");
    target.useBikeTime = finder.castView(view, R.id.use_bike_time, "field 'useBikeTime'");
    view = finder.findRequiredView(source, R.id.use_free, "field 'useFree'");
    target.useFree = finder.castView(view, R.id.use_free, "field 'useFree'");
    view = finder.findRequiredView(source, R.id.action_pay, "field 'actionPay' and method 'onClick'");
    target.actionPay = finder.castView(view, R.id.action_pay, "field 'actionPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the field references are nulled here; the click listener set during bind stays attached
    // to the view.
    target.putBikeTime = null;
    target.useBikeTime = null;
    target.useFree = null;
    target.actionPay = null;
  }
}
