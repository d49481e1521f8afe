/*
 * ButterKnife binder that fills openFlashlightText from the source view in bind and clears it in
 * unbind. findRequiredView fails when the id is missing, and castView returns the view as a
 * TextView.
 */
package normenex.bicycle.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import normenex.hgt.android.R;

public class BicycleCaptureActivity$$ViewBinder<T extends BicycleCaptureActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.open_flashlight_text, "field 'openFlashlightText'");
		target.openFlashlightText = finder.castView(view, R.id.open_flashlight_text, "field 'openFlashlightText'");
	}

	@Override
	public void unbind(T target) {
		target.openFlashlightText = null;
	}
}
