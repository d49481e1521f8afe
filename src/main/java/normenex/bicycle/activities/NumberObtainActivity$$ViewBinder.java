/*
 * Binds NumberObtainActivity's code input grid and unlock button by resource id. Clicks on the
 * unlock button go to its onClick, debounced so rapid repeats collapse into one. unbind clears
 * both fields again.
 */
package normenex.bicycle.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;

public class NumberObtainActivity$$ViewBinder<T extends NumberObtainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_pwd_gpv, "field 'inputPwdGpv'");
    target.inputPwdGpv = finder.castView(view, R.id.input_pwd_gpv, "field 'inputPwdGpv'");
    // If the unlock_btn id is missing, the lookup fails with an error naming both the field and
    // the onClick method.
    view = finder.findRequiredView(source, R.id.unlock_btn, "field 'unlockBtn' and method 'onClick'");
    target.unlockBtn = finder.castView(view, R.id.unlock_btn, "field 'unlockBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.inputPwdGpv = null;
    target.unlockBtn = null;
  }
}
