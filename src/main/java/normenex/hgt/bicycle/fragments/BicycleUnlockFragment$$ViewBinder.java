/*
 * Connects the unlock screen's four views to the fragment's fields, casting each one to its
 * declared type. Taps on the unlock button are routed to the fragment's onClick, and unbind clears
 * the same four fields.
 */
package normenex.hgt.bicycle.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;

public class BicycleUnlockFragment$$ViewBinder<T extends normenex.hgt.bicycle.fragments.BicycleUnlockFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.use_explain, "field 'useExplain'");
    target.useExplain = finder.castView(view, R.id.use_explain, "field 'useExplain'");
    view = finder.findRequiredView(source, R.id.unlock_code, "field 'unlockCode'");
    target.unlockCode = finder.castView(view, R.id.unlock_code, "field 'unlockCode'");
    view = finder.findRequiredView(source, R.id.action_unlock_bike, "field 'actionUnlockBike' and method 'onClick'");
    // The unlock button is cast to ImageView to match the field type, so the layout must declare
    // that id as an ImageView or a subclass of it.
    target.actionUnlockBike = finder.castView(view, R.id.action_unlock_bike, "field 'actionUnlockBike'");
    // The debouncing wrapper drops rapid repeat taps, so one tap sends one unlock request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
  }

  @Override public void unbind(T target) {
    target.useExplain = null;
    target.unlockCode = null;
    target.actionUnlockBike = null;
    target.desc = null;
  }
}
