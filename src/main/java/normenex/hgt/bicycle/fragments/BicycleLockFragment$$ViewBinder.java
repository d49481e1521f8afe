/*
 * Connects the lock screen's views to the fragment's fields and releases them again. bind looks up
 * each required view by resource id and casts it to the field's declared type. It also routes taps
 * on the lock button to the fragment's onClick. unbind nulls the same six fields, so the fragment
 * keeps no view references after its view is torn down.
 */
package normenex.hgt.bicycle.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;

public class BicycleLockFragment$$ViewBinder<T extends normenex.hgt.bicycle.fragments.BicycleLockFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bicycle_pwd, "field 'bicyclePwd'");
    target.bicyclePwd = finder.castView(view, R.id.bicycle_pwd, "field 'bicyclePwd'");
    view = finder.findRequiredView(source, R.id.action_lock_bike, "field 'actionLockBike' and method 'onClick'");
    // No cast is needed here because actionLockBike is declared as a plain View.
    target.actionLockBike = view;
    // The debouncing wrapper drops repeat taps that arrive before the previous one is handled, so
    // a quick double tap sends one lock request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.take_bike_time, "field 'takeBikeTime'");
    target.takeBikeTime = finder.castView(view, R.id.take_bike_time, "field 'takeBikeTime'");
    view = finder.findRequiredView(source, R.id.use_bike_duration, "field 'useBikeDuration'");
    target.useBikeDuration = finder.castView(view, R.id.use_bike_duration, "field 'useBikeDuration'");
    view = finder.findRequiredView(source, R.id.use_bike_outlay, "field 'useBikeOutlay'");
    target.useBikeOutlay = finder.castView(view, R.id.use_bike_outlay, "field 'useBikeOutlay'");
    view = finder.findRequiredView(source, R.id.describe_text, "field 'describeText'");
    target.describeText = finder.castView(view, R.id.describe_text, "field 'describeText'");
  }

  @Override public void unbind(T target) {
    target.bicyclePwd = null;
    target.actionLockBike = null;
    target.takeBikeTime = null;
    target.useBikeDuration = null;
    target.useBikeOutlay = null;
    target.describeText = null;
  }
}
