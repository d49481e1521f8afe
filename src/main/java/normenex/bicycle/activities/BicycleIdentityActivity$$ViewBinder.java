/*
 * Wires BicycleIdentityActivity's two text fields and its confirm button. bind finds and casts
 * each required view, throwing with the field name if an id is missing, and unbind sets the fields
 * to null.
 */
package normenex.bicycle.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import normenex.hgt.android.R;

public class BicycleIdentityActivity$$ViewBinder<T extends BicycleIdentityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_username, "field 'userNameEdit'");
    target.userNameEdit = finder.castView(view, R.id.id_username, "field 'userNameEdit'");
    view = finder.findRequiredView(source, R.id.id_identity, "field 'userIdEdit'");
    target.userIdEdit = finder.castView(view, R.id.id_identity, "field 'userIdEdit'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'OnClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    // A debouncing listener forwards clicks to the activity's OnClick and drops repeat taps that
    // come in quick succession, so one press sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.userNameEdit = null;
    target.userIdEdit = null;
    target.confirmBtn = null;
  }
}
